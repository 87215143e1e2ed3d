/*
 * Runs a three-reel slot machine locked behind a player level. startSpinning checks the request,
 * deducts the bet, sets staggered timers and picks random final reel indices. act then moves each
 * reel until its timer ends and settles the round when the last reel stops. It pays the bet times
 * a multiplier, handles the jackpot and shows the result in the overlay table, which refreshLevel
 * otherwise uses for the lock message.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

import java.math.BigDecimal;
import java.util.Random;

public class SlotMachine extends Table {
    public Image image0;
    public SlotCashback payout0;
    /**
     * Each reel keeps a fractional index into TextureManager.slotCashbacks, a random final index
     * and a countdown timer, and the int part of the index picks the entry shown.
     */
    public float image0index, image0indexFinal, timer0;
    public Image image1;
    public SlotCashback payout1;
    public float image1index, image1indexFinal, timer1;
    public Image image2;
    public SlotCashback payout2;
    public float image2index, image2indexFinal, timer2;
    public int level;
    public Button spin;

    public Table table_message;
    public boolean started;
    /**
     * Set by startSpinning, multiplied by the final multiplier in act, then reset to 0.
     */
    private BigDecimal myBet;

    public SlotMachine(int level) {
        this.level = level;
        Table table_main = new Table();
        Table table_payouts = new Table();
        table_payouts.setBackground(TextureManager.slotmachine0);

        payout0 = TextureManager.slotCashbacks.get(0);
        payout1 = TextureManager.slotCashbacks.get(0);
        payout2 = TextureManager.slotCashbacks.get(0);

        image0 = new Image();
        image1 = new Image();
        image2 = new Image();

        image0.setDrawable(payout0.drawable);
        image0.setSize(payout0.image.getWidth(), payout0.image.getHeight());
        image1.setDrawable(payout1.drawable);
        image1.setSize(payout1.image.getWidth(), payout1.image.getHeight());
        image2.setDrawable(payout2.drawable);
        image2.setSize(payout2.image.getWidth(), payout2.image.getHeight());

        table_payouts.add(image0).size(payout0.image.getWidth());
        table_payouts.add(image1).size(payout0.image.getWidth()).pad(GambleRPG.SCALE_Y * 33);
        table_payouts.add(image2).size(payout0.image.getWidth());

        table_main.add(table_payouts).size(GambleRPG.SCALE_Y * 281, GambleRPG.SCALE_Y * 161);

        spin = new Button(TextureManager.buttonStyle_slotmachine);
        table_main.add(spin).size(GambleRPG.SCALE_Y * 121, GambleRPG.SCALE_Y * 108);

        table_message = new Table();
        table_message.setBackground(TextureManager.black);

        table_message.add(new Image(TextureManager.lock)).size(GambleRPG.SCALE_Y * 48);
        table_message.add(new Label("Unlocked at level " + level, TextureManager.label_18));

        Table t = new Table();
        // The right padding matches the spin button's width of SCALE_Y * 121, so the overlay
        // stacked over table_main covers the reels but not the button.
        t.add(table_message).expand().fill().padRight(GambleRPG.SCALE_Y * 121);

        Stack stack = new Stack();
        stack.add(table_main);
        stack.add(t);

        add(stack);

        refreshLevel();
    }

    @Override
    public void act(float delta) {
        if (started) {
            if (timer0 > 0) {
                timer0-=delta;
                // The step shrinks as the timer runs down, so the reel slows before it stops; for
                // example, timer0 at 0.5 with delta 0.016 adds 0.08. Past the last entry the index
                // wraps to 0.
                image0index += ((timer0) * delta) * 10;
                if ((int)image0index >= TextureManager.slotCashbacks.size()) image0index = 0;
            } else {
                image0index = image0indexFinal;
            }
            if (timer1 > 0) {
                timer1-=delta;
                image1index += ((timer1) * delta) * 10;
                if ((int)image1index >= TextureManager.slotCashbacks.size()) image1index = 0;
            } else {
                image1index = image1indexFinal;
            }
            if (timer2 > 0) {
                timer2-=delta;
                image2index += ((timer2) * delta) * 10;
                if ((int)image2index >= TextureManager.slotCashbacks.size()) image2index = 0;
            } else {
                // The timers start at 1, 2 and 3 and fall at the same rate, so when reel 2 stops,
                // reels 0 and 1 have already stopped and their payouts hold their final entries.
                image2index = image2indexFinal;
                payout2 = TextureManager.slotCashbacks.get((int) image2index);
                started = false;
                spin.setDisabled(false);
                spin.setTouchable(Touchable.enabled);
                // Example: multipliers of 2, 2 and 2 give a product of 8; because all three match,
                // it is multiplied by (2+2+2)*2 = 12, which gives 96.
                float multiplier = payout0.multiplier * payout1.multiplier * payout2.multiplier;
                if (payout0.multiplier == payout1.multiplier && payout0.multiplier == payout2.multiplier)
                    multiplier *= ((payout0.multiplier + payout1.multiplier + payout2.multiplier) * 2);

                // The jackpot needs all three reels on list entry 0. It is paid only when
                // SlotMachinePage.current_jackpot is set, and it comes on top of the normal payout
                // below.
                if (TextureManager.slotCashbacks.indexOf(payout0) == 0 && TextureManager.slotCashbacks.indexOf(payout1) == 0 && TextureManager.slotCashbacks.indexOf(payout2) == 0) {
                    if (SlotMachinePage.current_jackpot != null) {
                        GameScreen.giveDiamonds(SlotMachinePage.current_jackpot);

                        Gdx.net.sendHttpRequest(GambleRPG.quanetroAPI("setwinner="+GameScreen.savedData.getString("Username")), null);

                        getStage().addActor(new JackpotWin());
                    }
                }

                // The bet was already deducted, so the net change is bet times (multiplier - 1);
                // for example, a bet of 100 with a multiplier of 0.5 gets 50 back, a net loss of
                // 50.
                GameScreen.giveExp(GameScreen.howMuchExpGive(1, myBet.multiply(new BigDecimal(String.valueOf(multiplier)))), true);
                GameScreen.giveDiamonds(myBet.multiply(new BigDecimal(String.valueOf(multiplier))));
                // refreshLevel runs after the experience is given, so a machine unlocked by this
                // spin drops its lock; the message table is then cleared and reused for the
                // result.
                refreshLevel();
                table_message.clear();

                table_message.setVisible(true);
                // A non-negative payout reads as a win in green and a negative one as a loss in
                // red; the diamond icon takes the label's colour.
                String _text = (myBet.multiply(new BigDecimal(String.valueOf(multiplier))).compareTo(new BigDecimal("0")) >= 0 ? "You won " : "You lost ") + GameScreen.getDisplayDiamonds(myBet.multiply(new BigDecimal(String.valueOf(multiplier))));
                Label label = new Label(_text, TextureManager.label_24);
                Image im = new Image(TextureManager.diamond);
                if (myBet.multiply(new BigDecimal(String.valueOf(multiplier))).compareTo(new BigDecimal("0")) >= 0) label.setColor(Color.GREEN);
                else label.setColor(Color.RED);
                im.setColor(label.getColor());
                label.setAlignment(Align.center);
                table_message.add(label);
                table_message.add(im).size(GambleRPG.SCALE_Y * 28).pad(GambleRPG.SCALE_Y * 5);
                myBet = new BigDecimal("0");
            }
            // On every active frame, each payout is read from the int part of its reel index.
            payout0 = TextureManager.slotCashbacks.get((int) image0index);
            payout1 = TextureManager.slotCashbacks.get((int) image1index);
            payout2 = TextureManager.slotCashbacks.get((int) image2index);
        }


        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // These drawables are set after super.draw, so they show on the following frame.
        image0.setDrawable(payout0.drawable);
        image1.setDrawable(payout1.drawable);
        image2.setDrawable(payout2.drawable);
    }


    public void startSpinning(BigDecimal amount) {
        // Refuses the spin while one is running, below the required level, for a bet of zero or
        // less, or when the balance is below the bet.
        if (spin.isDisabled()) return;
        if (GambleRPG.getLevelAtExperience(GameScreen.exp) < level) return;
        if (amount.compareTo(new BigDecimal("0")) <= 0) return;
        if (GameScreen.diamonds.compareTo(amount) == -1) return;
        table_message.setVisible(false);
        myBet = amount;
        GameScreen.giveDiamonds(amount.multiply(new BigDecimal(-1)));
        spin.setDisabled(true);
        spin.setTouchable(Touchable.disabled);
        started = true;
        timer0 = 1;
        // The staggered timers make the reels stop one after another, left to right.
        timer1 = timer0+1;
        timer2 = timer1+1;
        image0indexFinal = new Random().nextInt(TextureManager.slotCashbacks.size());
        image1indexFinal = new Random().nextInt(TextureManager.slotCashbacks.size());
        image2indexFinal = new Random().nextInt(TextureManager.slotCashbacks.size());
    }

    public void refreshLevel() {
        // Shows the lock message while the level derived from GameScreen.exp is below this
        // machine's level, and hides the overlay otherwise.
        if (GambleRPG.getLevelAtExperience(GameScreen.exp) < level) {
            table_message.setVisible(true);
            table_message.clear();
            table_message.add(new Image(TextureManager.lock)).size(GambleRPG.SCALE_Y * 48);
            table_message.add(new Label("Unlocked at level " + level, TextureManager.label_18));
        } else {
            table_message.setVisible(false);
        }
    }


}
