/*
 * Experience bar that draws a red track and, over it, a green fill for progress through the
 * current level, using GameScreen.exp, expForMyLevel and expForNextLevel. It then centres an
 * "exp/next" text on the bar. The shared loadingBar patch is tinted before each of the two draws,
 * so the order of these steps sets each colour.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;

public class Progress extends Actor {

    private BitmapFont font;
    private GlyphLayout layout;

    public Progress() {
        font = Fonts.OpenSans_Bold_18;
        layout = new GlyphLayout();
    }

    public void draw(Batch batch, float parentAlpha) {
        TextureManager.loadingBar.getPatch().setColor(TextureManager.skin.getColor("red"));
        TextureManager.loadingBar.draw(batch, getX(), getY(), getWidth(), getHeight());

        TextureManager.loadingBar.getPatch().setColor(TextureManager.skin.getColor("green"));
        // The fill fraction is progress within the level: with level bounds 100 and 200 and exp
        // 150, it is (150 - 100) / (200 - 100) = 0.5, half the width; multiplying by 1.0f makes
        // the division floating-point.
        TextureManager.loadingBar.draw(batch, getX(), getY(), getWidth() * (((GameScreen.exp - GameScreen.expForMyLevel) * 1.0f)/((GameScreen.expForNextLevel - GameScreen.expForMyLevel) * 1.0f)), getHeight());

        // The text changes as exp changes, so it is measured again every frame before centring.
        layout.setText(font, GameScreen.exp + "/" + GameScreen.expForNextLevel);
        font.draw(batch, GameScreen.exp + "/" + GameScreen.expForNextLevel, getX() + (getWidth() / 2) - (layout.width) / 2,
                getY() + (layout.height / 2) + (getHeight() / 2));
        super.draw(batch, parentAlpha);
    }
}
