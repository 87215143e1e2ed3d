/*
 * Builds a store panel of four stacked rows, each offering one diamond pack with a picture, a
 * price, an amount, an optional savings note and a BUY button. Each button's listener hands a
 * fixed product id string to GambleRPG.purchaseHandler. After the rows, two centered notice labels
 * are appended, and the table sizes itself to the game's starting width and height. All layout
 * happens once in the constructor, and the page keeps no state afterwards.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;

public class BuyPage extends Table {


    public BuyPage() {


        // The index i selects the pack, and each of the four branches below sets that pack's
        // image, product id and text. Adding a pack needs both a new branch and a higher loop
        // bound.
        for (int i = 0;i<4;i++) {

            final Table table = new Table();
            // Each row gets its own translucent background, so the packs read as separate cards.
            table.setBackground(TextureManager.blacktrans);

            TextButton textButton = new TextButton("BUY", TextureManager.textButtonStyle_orange);

            // The strings start empty so that a branch leaving one unset still yields a valid
            // label. Index 0 keeps sale as "", so its green third line renders blank.
            String price = "", diamonds = "", sale = "";
            if (i==0) {
                // Both axes scale by SCALE_Y, so the 237x172 picture keeps its aspect ratio on any
                // screen.
                table.add(TextureManager.image_diamonds0).size(237 * GambleRPG.SCALE_Y,172 * GambleRPG.SCALE_Y).padLeft(15 * GambleRPG.SCALE_Y);

                textButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A purchase starts only when a handler has been set. With none, the click
                        // does nothing beyond the base listener's own handling.
                        if (GambleRPG.purchaseHandler != null){
                            GambleRPG.purchaseHandler.purchase("com.quanetro.gamblerpg.1kdiamonds");
                        }
                        super.clicked(event, x, y);
                    }
                });

                price = "0.99";
                diamonds = "10000";
                sale = "";
            }
            if (i==1) {
                table.add(TextureManager.image_diamonds1).size(237 * GambleRPG.SCALE_Y,172 * GambleRPG.SCALE_Y).padLeft(15 * GambleRPG.SCALE_Y);

                textButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (GambleRPG.purchaseHandler != null){
                            GambleRPG.purchaseHandler.purchase("com.quanetro.gamblerpg.5kdiamonds");
                        }
                        super.clicked(event, x, y);
                    }
                });

                price = "2.99";
                diamonds = "50000";
                sale = "YOU SAVE 2$";
            }
            if (i==2) {
                table.add(TextureManager.image_diamonds2).size(237 * GambleRPG.SCALE_Y,172 * GambleRPG.SCALE_Y).padLeft(15 * GambleRPG.SCALE_Y);

                textButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (GambleRPG.purchaseHandler != null){
                            GambleRPG.purchaseHandler.purchase("com.quanetro.gamblerpg.15kdiamonds");
                        }
                        super.clicked(event, x, y);
                    }
                });

                price = "5.99";
                diamonds = "150000";
                sale = "YOU SAVE 3$";
            }
            if (i==3){
                table.add(TextureManager.image_diamonds3).size(237 * GambleRPG.SCALE_Y,172 * GambleRPG.SCALE_Y).padLeft(15 * GambleRPG.SCALE_Y);

                textButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (GambleRPG.purchaseHandler != null){
                            GambleRPG.purchaseHandler.purchase("com.quanetro.gamblerpg.50kdiamonds");
                        }
                        super.clicked(event, x, y);
                    }
                });

                price = "9.99";
                diamonds = "500000";
                sale = "YOU SAVE 5$";
            }

            // desc is a two-column grid. The price spans both columns, the amount sits
            // right-aligned beside a left-aligned diamond icon, and the savings line spans both
            // columns at the bottom.
            Table desc = new Table();
            desc.add(new Label(price + "$", TextureManager.label_36)).colspan(2);
            desc.row();
            desc.add(new Label(diamonds, TextureManager.label_24)).expandX().right();
            desc.add(new Image(TextureManager.diamond)).size(28 * GambleRPG.SCALE_Y).expandX().left();
            desc.row();
            Label label = new Label(sale, TextureManager.label_18);
            label.setColor(Color.GREEN);
            desc.add(label).colspan(2);

            table.add(desc).expand();

            // The button is a square, 135 units scaled by SCALE_Y on each side.
            table.add(textButton).size(135 * GambleRPG.SCALE_Y).padRight(30 * GambleRPG.SCALE_Y);

            // Each pack row is 175 scaled units tall and filled across the panel's width. The
            // row() call that follows stacks the next pack beneath it.
            add(table).height(175 * GambleRPG.SCALE_Y).expandX().padBottom(20 * GambleRPG.SCALE_Y).fillX().
                    padLeft(10 * GambleRPG.SCALE_Y).padRight(10 * GambleRPG.SCALE_Y);

            row();
        }

        // The notices are added after the loop, each on its own row below the four packs.
        Label label = new Label("BY BUYING DIAMONDS YOU WILL ALSO NOT SEE ANY ADS!", TextureManager.label_18);
        label.setColor(Color.YELLOW);
        label.setAlignment(Align.center);

        Label label1 = new Label("BUYING DIAMONDS SUPPORT THIS GAME\nAND FUTURE UPDATES", TextureManager.label_24);
        label1.setColor(Color.GREEN);
        label1.setAlignment(Align.center);

        add(label);
        row();
        add(label1);

        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
    }
}
