/*
 * A yes/no dialog built on Dialog. A wrapped message spans both columns above two buttons with
 * upper-cased labels. The positive button runs the caller's Runnable and then closes the dialog;
 * the negative button only closes it.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;

public class DialogConfirmation extends Dialog {
    public DialogConfirmation(String title, String text, String positive_text, String negative_text, final Runnable positive) {
        super(title);
        Label label = new Label(text, TextureManager.label_18);
        label.setWrap(true);
        label.setColor(Color.BLACK);
        label.setAlignment(Align.center);

        // Positive button
        TextButton button_positive = new TextButton(positive_text.toUpperCase(), TextureManager.textButtonStyle_green);
        button_positive.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A tap while an animation runs is ignored, as closeDialog would ignore it, so the
                // callback runs once, before the dialog closes.
                if (getActions().size > 0) return;
                // The callback runs directly in the click handler, before the closing animation
                // starts.
                positive.run();
                closeDialog();
                super.clicked(event, x, y);
            }
        });

        // Negative button
        TextButton button_negative = new TextButton(negative_text.toUpperCase(), TextureManager.textButtonStyle_red);
        button_negative.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closing runs no callback; a tap during an animation is ignored by closeDialog.
                closeDialog();
                super.clicked(event, x, y);
            }
        });

        // colspan 2 lets the message span the width of both buttons in the row below.
        table_inside_dialog.add(label).pad(GambleRPG.SCALE_Y * 10).colspan(2).expand().fill();

        table_inside_dialog.row();

        // Both buttons expand on X, so they split the row width equally.
        table_inside_dialog.add(button_positive).expandX().fillX().height(GambleRPG.SCALE_Y * 68).pad(GambleRPG.SCALE_Y * 10);
        table_inside_dialog.add(button_negative).expandX().fillX().height(GambleRPG.SCALE_Y * 68).pad(GambleRPG.SCALE_Y * 10);
    }

}
