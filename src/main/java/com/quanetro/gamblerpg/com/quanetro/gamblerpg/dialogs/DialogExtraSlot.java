/*
 * A dialog that offers an extra employee slot. It shows a fixed explanation and a price label. BUY
 * passes a product id to the purchase handler and CLOSE runs the base close animation. Buying does
 * not close the dialog.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.FlatColors;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;

public class DialogExtraSlot extends Dialog {
    public DialogExtraSlot() {
        super("Extra employee slot");
        Label label = new Label("Everyone has 2 employees slot, but you can buy extra slots\nBy buying slots you support the game, help its development\nremoves all ads and you can have extra employee!", TextureManager.label_18);
        label.setColor(Color.BLACK);
        label.setAlignment(Align.center);

        Label label_cost = new Label("1$ per slot", TextureManager.label_36);
        label_cost.setColor(FlatColors.GREEN);
        label_cost.setAlignment(Align.center);

        // buy button
        TextButton button_buy = new TextButton("BUY", TextureManager.textButtonStyle_orange);
        button_buy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With no purchase handler the tap does nothing. In either case the dialog stays
                // open, and nothing here reacts to the purchase outcome.
                if (GambleRPG.purchaseHandler != null)
                    GambleRPG.purchaseHandler.purchase("com.quanetro.gamblerpg.extraslot");
                super.clicked(event, x, y);
            }
        });

        // close button
        TextButton button_close = new TextButton("CLOSE", TextureManager.textButtonStyle_red);
        button_close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeDialog();
                super.clicked(event, x, y);
            }
        });

        // The content is a single column: text, price, BUY and CLOSE, each on its own row.
        table_inside_dialog.add(label);

        table_inside_dialog.row();

        table_inside_dialog.add(label_cost).padTop(GambleRPG.SCALE_Y * 24).expandX().fillX().height(GambleRPG.SCALE_Y * 50);

        table_inside_dialog.row();

        // BUY and CLOSE share the same height and fill the width, separated only by their top
        // padding.
        table_inside_dialog.add(button_buy).padTop(GambleRPG.SCALE_Y * 24).expandX().fillX().height(GambleRPG.SCALE_Y * 68);

        table_inside_dialog.row();

        table_inside_dialog.add(button_close).padTop(GambleRPG.SCALE_Y * 15).expandX().fillX().height(GambleRPG.SCALE_Y * 68);
    }

}
