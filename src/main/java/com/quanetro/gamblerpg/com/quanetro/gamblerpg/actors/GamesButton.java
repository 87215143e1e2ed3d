/*
 * Game-selection button with an icon, a title and a wrapped description. Once the player's level,
 * computed from GameScreen.exp, is below the button's required level, draw covers the button with
 * a dark overlay and centres an "Unlocked at level" message over it. The message is measured once
 * in the constructor because its text is fixed per button.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;

public class GamesButton extends ImageTextButton {
    private String description;
    /**
     * bitmapFont draws the description and font draws the locked message.
     */
    private BitmapFont bitmapFont,font;
    private int level;
    private GlyphLayout layout;

    public GamesButton(String text, String description, ImageTextButtonStyle style, int level) {
        super(text, style);

        this.description = description;


        getImageCell().size(GambleRPG.getResponsiveHeight(111));
        getImageCell().pad(GambleRPG.getResponsiveHeight(14));
        align(Align.topLeft);

        getLabelCell().top().padTop(GambleRPG.getResponsiveHeight(7));

        bitmapFont = Fonts.OpenSans_Bold_18;
        this.level = level;

        font = Fonts.OpenSans_Bold_24;
        // Measured once here, since level never changes after construction, so draw can centre the
        // message without measuring it again.
        layout = new GlyphLayout(font, "Unlocked at level: " + level);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The description starts at the label cell's position and wraps at the button width minus
        // the image width minus 50 vertically scaled units.
        bitmapFont.draw(batch, description, getX() + getLabelCell().getActorX(), getY() + getLabelCell().getActorY(),
                getWidth() - getImageCell().getActorWidth() - (50 * GambleRPG.SCALE_Y), Align.left, true);

        // The lock check runs on every draw, so the overlay disappears as soon as enough
        // experience is gained.
        if(GambleRPG.getLevelAtExperience(GameScreen.exp) < level) {
            // The shared gamesButton patch is tinted black at 70 percent opacity, giving a dark
            // translucent cover over the whole button.
            TextureManager.gamesButton.getPatch().setColor(new Color(0, 0, 0, 0.70f));
            TextureManager.gamesButton.draw(batch, getX(), getY(), getWidth(), getHeight());

            // The text is centred with the layout from the constructor; y gets half the layout
            // height added because font.draw places text by its top line.
            font.draw(batch, "Unlocked at level: " + level, getX() + (getWidth() / 2) - (layout.width) / 2, getY() +
                    (getHeight() / 2) + (layout.height) / 2);
        }
    }

    public int getLevel() {
        return level;
    }
}
