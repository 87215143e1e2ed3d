/*
 * Draws one scratch cell as a faint background, a symbol, and a cover image on top; open() picks a
 * random result from 0 to 3 and animates the cover away. The cover is not a child of the table, so
 * this class acts and draws it itself.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;

import java.util.Random;

public class ScratchcardScratcher extends Table {

    public Image cover;
    public Image bg;
    public boolean open;
    /**
     * Random value 0 to 3 set by open(), each equally likely; it stays 0 until the cell is first
     * opened.
     */
    public int result;

    public ScratchcardScratcher() {
        bg = new Image(TextureManager.drawable_scratchcard01);
        cover = new Image(TextureManager.drawable_scratchcard01);

        add(new Image(TextureManager.drawable_scratchcard010)).size(GambleRPG.SCALE_Y * 36f);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
    }

    public void open() {
        if (!open) {
            open = true;
            clear();

            result = new Random().nextInt(4);

            if (result == 0) {
                add(new Image(TextureManager.drawable_scratchcard010)).size(GambleRPG.SCALE_Y * 40f);
            } else if (result == 1) {
                add(new Image(TextureManager.drawable_scratchcard011)).size(GambleRPG.SCALE_Y * 40f);
            } else if (result == 2) {
                add(new Image(TextureManager.drawable_scratchcard012)).size(GambleRPG.SCALE_Y * 40f);
            } else {
                add(new Image(TextureManager.drawable_scratchcard013)).size(GambleRPG.SCALE_Y * 40f);
            }

            cover.setOrigin(Align.center);
            // The three actions run together over half a second: the cover fades out while turning
            // once and doubling in size around its center.
            cover.addAction(Actions.fadeOut(0.5f));
            cover.addAction(Actions.rotateBy(360, 0.5f));
            cover.addAction(Actions.scaleTo(2, 2, 0.5f));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        bg.setSize(getWidth(), getHeight());
        bg.setPosition(getX(), getY());
        bg.getColor().a = 0.25f;
        bg.draw(batch, parentAlpha);
        // The symbol, a child, is drawn only at full parent alpha. On other frames the cover is
        // sized and placed to the cell instead; on fully opaque frames it keeps its last bounds.
        if (parentAlpha == 1f) {
            super.draw(batch, parentAlpha);
        } else {
            cover.setSize(getWidth(), getHeight());
            cover.setPosition(getX(), getY());
        }

        cover.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        // Because the cover is outside the actor tree, its actions advance only through this call;
        // without it the open animation would not play.
        cover.act(delta);

        super.act(delta);
    }
}
