/*
 * A numeric entry field that empties itself on each tap and accepts only digits, a single decimal
 * point and one of each listed magnitude letter. While it has keyboard focus on mobile, it also
 * draws a copy of its text centered on a dark band across the full screen width. That copy is
 * drawn before the field itself.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;

public class TextFieldBetter extends TextField {
    /**
     * Used only for the mobile preview in draw. It is a shared static font, so nothing here owns
     * or disposes it.
     */
    private BitmapFont font = Fonts.OpenSans_Bold_36;
    /**
     * Reused on every frame to measure the preview text, so that draw does not allocate a new
     * layout each time.
     */
    private GlyphLayout layout;

    public TextFieldBetter(String text, TextFieldStyle style) {
        super(text, style);
        // The text is cleared before the base click handling, so each tap starts a fresh amount
        // instead of editing the old one.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setText("");
                super.clicked(event, x, y);
            }
        });

        layout = new GlyphLayout();

        // The checks read this field's own current text, and each letter is matched in either
        // case. For example, with "12" a '.' is accepted, giving "12.", and a second '.' is then
        // refused. With "5k", both 'K' and 'k' are refused.
        setTextFieldFilter(new TextFieldFilter.DigitsOnlyFilter() {
            @Override
            public boolean acceptChar(TextField textField, char key) {
                // Digits plus one decimal point and one magnitude suffix of each kind
                if (key == '.' && !getText().contains("."))
                    return true;

                if ((key == 'k' || key == 'K') && !(getText().contains("k") || getText().contains("K")))
                    return true;

                if ((key == 'm' || key == 'M') && !(getText().contains("m") || getText().contains("M")))
                    return true;

                if ((key == 'b' || key == 'B') && !(getText().contains("b") || getText().contains("B")))
                    return true;

                if ((key == 't' || key == 'T') && !(getText().contains("t") || getText().contains("T")))
                    return true;

                if ((key == 'p' || key == 'P') && !(getText().contains("p") || getText().contains("P")))
                    return true;

                if ((key == 'e' || key == 'E') && !(getText().contains("e") || getText().contains("E")))
                    return true;

                if ((key == 'k' || key == 'K') && !(getText().contains("k") || getText().contains("K")))
                    return true;

                if ((key == 'z' || key == 'Z') && !(getText().contains("z") || getText().contains("Z")))
                    return true;

                if ((key == 'y' || key == 'Y') && !(getText().contains("y") || getText().contains("Y")))
                    return true;

                // Any character not accepted above falls through to the digits-only rule.
                return super.acceptChar(textField, key);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The preview is drawn only on mobile, and only while this field holds the stage's
        // keyboard focus.
        if (GambleRPG.ON_MOBILE) {
            if (GameScreen.stage.getKeyboardFocus() == this) {
                // The text is measured first, so the band height and the centering below use the
                // current text size.
                layout.setText(font, getText());
                // The band spans the full width and starts at two thirds of the screen height. Its
                // height is four text heights, so text 30 units tall gives a band 120 units tall.
                TextureManager.tableBgDark.draw(batch, 0, GambleRPG.STARTING_HEIGHT / 1.5f , GambleRPG.STARTING_WIDTH, layout.height * 4);
                // The x value centers the text: text 200 wide is drawn at half the screen width
                // minus 100. Its y value is three text heights above the band's bottom edge.
                font.draw(batch, getText(), GambleRPG.STARTING_WIDTH / 2f - (layout.width / 2f), GambleRPG.STARTING_HEIGHT / 1.5f + layout.height * 3);
            }
        }
        // The field itself is drawn in every case, after any preview.
        super.draw(batch, parentAlpha);
    }
}
