/*
 * Shows a scratch card whose six cells, in two rows of three, are revealed one per click, and pays
 * diamonds when three or more cells share a color. The card's click listener opens the first
 * unopened ScratchcardScratcher. The click after all six are open counts the results, picks the
 * prize, marks the card redeemed, shows the outcome over the card in table_msg and re-enables the
 * owning page's spin button. refreshScratchers closes the cells and restores their covers for
 * another round.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Scratchcard extends Table {

    /**
     * While true, clicks on the card do nothing, so the prize is paid once per redemption.
     */
    public boolean redeemed;
    public ArrayList<ScratchcardScratcher> scratchcardScratchers = new ArrayList<>();
    public Image image;
    Table table_scratcherholder, table_msg;

    public Scratchcard(ScratchcardsPage scratchcardsPage) {
        image = new Image(TextureManager.drawable_scratchmask);
        image.setSize(GambleRPG.SCALE_Y * 24f, GambleRPG.SCALE_Y * 24f);
        setTransform(true);
        setTouchable(Touchable.enabled);

        Table table = new Table();
        table.setBackground(TextureManager.drawable_scratchcard0);

        table_scratcherholder = new Table();
        scratchcardScratchers.add(new ScratchcardScratcher());
        scratchcardScratchers.add(new ScratchcardScratcher());
        scratchcardScratchers.add(new ScratchcardScratcher());
        scratchcardScratchers.add(new ScratchcardScratcher());
        scratchcardScratchers.add(new ScratchcardScratcher());
        scratchcardScratchers.add(new ScratchcardScratcher());
        for (int i = 0; i < scratchcardScratchers.size(); i++) {
            table_scratcherholder.add(scratchcardScratchers.get(i)).size(GambleRPG.SCALE_Y * 56f, GambleRPG.SCALE_Y * 68f).pad(GambleRPG.SCALE_Y * 6f);
            // (i + 1) % 3 starts a new row after every third cell, giving three columns and two
            // rows.
            if ((i + 1) % 3 == 0) {
                table_scratcherholder.row();
            }
        }

        table.add(table_scratcherholder).padRight(GambleRPG.SCALE_Y * 200f);

        table_msg = new Table();
        table_msg.setBackground(TextureManager.black);
        table_msg.add(new Label("You didnt win anything, try next time", TextureManager.label_24));
        table_msg.setVisible(false);

        // The Stack draws table_msg over the card, so the message covers the cells when visible.
        add(new Stack(table, table_msg)).size(GambleRPG.SCALE_Y * 573f, GambleRPG.SCALE_Y * 343f);
        setTouchable(Touchable.enabled);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored unless the card is fully opaque, for example while it fades.
                if (getColor().a != 1) {
                    return;
                }

                if (redeemed) {
                    return;
                }

                // One cell opens per click and the listener returns right after, so counting runs
                // only on the click after the sixth cell is open.
                for (int i = 0; i < scratchcardScratchers.size(); i++) {
                    if (!scratchcardScratchers.get(i).open) {
                        scratchcardScratchers.get(i).open();
                        return;
                    }
                }

                int red = 0;
                int green = 0;
                int blue = 0;
                int yellow = 0;

                // Result 0 counts as red, 1 as green, 2 as yellow and any other value as blue;
                // each cell adds to exactly one count.
                for (int i = 0; i < scratchcardScratchers.size(); i++) {
                    if (scratchcardScratchers.get(i).result == 0) {
                        red++;
                    } else if (scratchcardScratchers.get(i).result == 1) {
                        green++;
                    } else if (scratchcardScratchers.get(i).result == 2) {
                        yellow++;
                    } else {
                        blue++;
                    }
                }

                Label msg = new Label("", TextureManager.label_24);
                msg.setWrap(true);
                msg.setAlignment(Align.center);

                // Prizes are checked from highest down and only the first match pays. With six
                // cells two colors can both reach three, so three green and three red pay 500
                // only.
                if (blue >= 3) {
                    GameScreen.giveDiamonds(new BigDecimal("1000"));
                    msg.setText("You won 1000");
                    msg.setColor(Color.GREEN);
                } else if (green >= 3) {
                    GameScreen.giveDiamonds(new BigDecimal("500"));
                    msg.setText("You won 500");
                    msg.setColor(Color.GREEN);
                } else if (yellow >= 3) {
                    GameScreen.giveDiamonds(new BigDecimal("250"));
                    msg.setText("You won 250");
                    msg.setColor(Color.GREEN);
                } else if (red >= 3) {
                    GameScreen.giveDiamonds(new BigDecimal("100"));
                    msg.setText("You won 100");
                    msg.setColor(Color.GREEN);
                } else {
                    msg.setText("You didnt win anything, better luck next time");
                    msg.setColor(Color.RED);
                }

                redeemed = true;
                table_msg.setVisible(true);
                // The message table is cleared so only the new outcome label shows, filling the
                // overlay.
                table_msg.clear();
                table_msg.add(msg).expand().fill();

                scratchcardsPage.spin.setDisabled(false);
                scratchcardsPage.spin.setStyle(TextureManager.textButtonStyle_rouletteGreen);

                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Hides the message and resets each cell's open flag, cover rotation, scale, alpha and pending
     * actions, so the cover looks whole again. The symbol from the last open stays under the cover
     * until open() replaces it, and redeemed is left unchanged.
     */
    public void refreshScratchers() {
        table_msg.setVisible(false);
        for (int i = 0; i < scratchcardScratchers.size(); i++) {
            scratchcardScratchers.get(i).open = false;
            scratchcardScratchers.get(i).cover.setRotation(0);
            scratchcardScratchers.get(i).cover.setScale(1);
            scratchcardScratchers.get(i).cover.getColor().a = 1;
            scratchcardScratchers.get(i).cover.clearActions();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
