/*
 * A base modal: a translucent full-screen backdrop with a centered panel that holds a title row, a
 * close button and table_inside_dialog, which subclasses fill after calling super. Opening fades
 * the backdrop in from alpha 0 and scales the panel up from 0 over 0.1 s. closeDialog reverses
 * both over 0.2 s, then removes the dialog through a posted runnable.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.FlatColors;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;

public class Dialog extends Table {

    private Table table_inside;

    /**
     * This is the content area; subclasses add their rows here once the base constructor has
     * returned.
     */
    public Table table_inside_dialog;

    public Dialog(String title) {
        super();

        setSize(GambleRPG.STARTING_WIDTH, GambleRPG.STARTING_HEIGHT);
        setBackground(TextureManager.blacktrans);
        setTransform(true);
        // Alpha starts at 0 so that the fade-in below begins from invisible.
        getColor().a = 0;

        Table table_title = new Table();

        table_inside = new Table();
        table_inside.setTransform(true);
        table_inside.setBackground(TextureManager.ninePatchDrawable_dialogBg);

        Label label = new Label(title.toUpperCase(), TextureManager.label_36);
        label.setColor(FlatColors.GREEN);
        label.setAlignment(Align.center);
        // The panel starts at scale 0 for the grow-in; scaling is drawn only because transform is
        // enabled on the panel.
        table_inside.setScale(0);

        table_title.add(label).expandX().center().padLeft(GambleRPG.SCALE_Y * 36);

        Button close = new Button(TextureManager.buttonStyle_dialogClose);
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeDialog();
                super.clicked(event, x, y);
            }
        });
        table_title.add(close).size(GambleRPG.SCALE_Y * 60).right();

        // The negative pads shift the title row up and to the right, so the close button sits over
        // the panel's corner.
        table_inside.add(table_title).expandX().fillX().padRight(GambleRPG.SCALE_Y * -24).top().padTop(GambleRPG.SCALE_Y * -22);

        table_inside_dialog = new Table();

        table_inside.row();
        table_inside.add(table_inside_dialog).expand().fill().top().padTop(GambleRPG.SCALE_Y * 10);

        add(table_inside).width(GambleRPG.SCALE_Y * 600);

        addAction(Actions.fadeIn(0.1f));

        table_inside.addAction(Actions.scaleTo(1, 1, 0.1f, Interpolation.linear));
    }

    @Override
    public void act(float delta) {
        // The origin is reset to the center on every frame because the panel's size is known only
        // after layout; this makes scaling grow and shrink from the middle.
        if(table_inside != null)
            table_inside.setOrigin(Align.center);
        super.act(delta);
    }

    public void closeDialog() {
        // Any running action on the backdrop, whether the opening fade or a close already under
        // way, makes this call do nothing, so close animations cannot stack.
        if(getActions().size > 0)
            return;

        addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Removal is posted to run later, outside the action that is currently being
                // processed, rather than inside it.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Dialog.this.remove();
                    }
                });
            }
        })));

        // The panel shrinks over the same 0.2 s as the fade-out.
        table_inside.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.linear));
    }
}
