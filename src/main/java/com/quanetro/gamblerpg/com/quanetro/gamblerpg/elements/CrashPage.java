/*
 * Runs a crash betting round and lays out its controls. The player sets a bet with the plus,
 * minus, clear, half, double and all-in buttons, and START takes that bet from the diamonds. While
 * a round runs, act draws a random number every 0.2 s and either grows the multiplier by 2% or
 * ends the round as a crash, which loses the bet. Pressing the button again before a crash cashes
 * out bet × multiplier, updates the profit stat and grants experience. The fields started, crashX
 * and myBet carry the round's state between the click listener and act.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;

import java.math.BigDecimal;

public class CrashPage extends SubPage {

    /**
     * A draw at or below this threshold crashes the round. It is read once, when the page is
     * built, so a later change to crashUpgrade only applies to a new CrashPage. Worked number:
     * upgrade 0 gives 250, and upgrade 5 gives 250 - 50 = 200.
     */
    private float crashPercentage = 250 - GameScreen.savedData.getInteger("crashUpgrade")*10;
    /**
     * True from a START that has enough diamonds until either a cashout or a crash; both act and
     * the spin listener branch on it.
     */
    private boolean started;
    /**
     * crashTimer adds up seconds since the last tick, and crashX is the current multiplier, which
     * starts each round at 0.99.
     */
    private float crashTimer, crashX;
    private TextField crash = new TextField("1x", TextureManager.textFieldStyle_crash);
    /**
     * The stake of the running round, already taken from the diamonds; the cashout pays it back
     * multiplied by crashX.
     */
    private BigDecimal myBet;
    private TextButton minus, plus;
    private TextFieldBetter bet;
    private TextButton clear, half, doubl, allin, spin;

    public CrashPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        crash.setAlignment(Align.center);

        add(new Label("Crash is luck based! Chance of crashing is 5%", TextureManager.label_18));
        row();

        add(crash).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94)).expandX().center().padTop(GambleRPG.getResponsiveHeight(180));

        row();

        Table betRow = new Table();

        minus = new TextButton("-", TextureManager.textButtonStyle_red);
        minus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // An empty field is reset to "0" instead of being parsed.
                if (bet.getText().isEmpty()) {
                    bet.setText("0");
                } else {
                    // Each step takes 10% of the current diamonds and clamps at zero. Example:
                    // with 1000 diamonds and a bet of 50, 50 - 100 = -50 is below zero, so the
                    // field becomes "0".
                    if (GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1"))).compareTo(new BigDecimal("0")) == -1) {
                        bet.setText("0");
                    } else {
                        bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                    }
                }

                super.clicked(event, x, y);
            }
        });
        plus = new TextButton("+", TextureManager.textButtonStyle_blue);
        plus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (bet.getText().isEmpty()) {
                    bet.setText("0");
                } else {
                    // Adds 10% of the current diamonds with no upper cap, so with 1000 diamonds a
                    // bet of 50 becomes 150. START still refuses a bet larger than the balance.
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                }

                super.clicked(event, x, y);
            }
        });

        // The minus and plus listeners above read bet only when clicked, and that happens after
        // this assignment, so they never see it unset.
        bet = new TextFieldBetter("0.00", TextureManager.textFieldStyle_towerBet);
        bet.setAlignment(Align.center);

        betRow.add(minus).expandX().right().size(GambleRPG.getResponsiveHeight(74));
        betRow.add(bet).expandX().height(GambleRPG.getResponsiveHeight(85)).padRight(GambleRPG.getResponsiveWidth(10)).padLeft(GambleRPG.getResponsiveWidth(10)).width(GambleRPG.getResponsiveWidth(435));
        betRow.add(plus).expandX().left().size(GambleRPG.getResponsiveHeight(74));

        add(betRow).expandX().center().padTop(GambleRPG.getResponsiveHeight(20));

        row();

        clear = new TextButton("CLEAR", TextureManager.textButtonStyle_purpleTowers);
        clear.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                bet.setText("0");

                super.clicked(event, x, y);
            }
        });
        half = new TextButton("1/2", TextureManager.textButtonStyle_purpleTowers);
        half.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (bet.getText().isEmpty()) {
                    // On empty text the listener returns before super.clicked, so the field stays
                    // empty; x2 and ALL-IN below do the same.
                    return;
                } else {
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).divide(new BigDecimal("2"))));
                }

                super.clicked(event, x, y);
            }
        });
        doubl = new TextButton("x2", TextureManager.textButtonStyle_purpleTowers);
        doubl.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (bet.getText().isEmpty()) {
                    return;
                } else {
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal("2"))));
                }

                super.clicked(event, x, y);
            }
        });
        allin = new TextButton("ALL-IN", TextureManager.textButtonStyle_purpleTowers);
        allin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (bet.getText().isEmpty()) {
                    return;
                } else {
                    // Replaces the bet with 99% of the balance and ignores its current value.
                    // Example: 200 diamonds gives 198.
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds.multiply(new BigDecimal("0.99"))));
                }

                super.clicked(event, x, y);
            }
        });

        Table buttons = new Table();
        buttons.add(clear).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        buttons.add(half).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        buttons.add(doubl).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(23));
        buttons.add(allin).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45));

        add(buttons).expandX().padTop(GambleRPG.getResponsiveHeight(12));

        spin = new TextButton("START", TextureManager.textButtonStyle_crashGreen);
        spin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!started) {
                    // The typed bet is parsed once here and frozen in myBet, so edits made to the
                    // field during the round don't change the payout.
                    myBet = GameScreen.getDisplayDiamondsToValue(bet.getText());
                    // The round starts only if the balance covers the bet; otherwise the click
                    // does nothing besides super.clicked.
                    if (GameScreen.diamonds.compareTo(myBet) >= 0) {
                        started = true;
                        // Each tick multiplies by 1.02, so the multiplier crosses 1.0 on the first
                        // surviving tick: 0.99 → 1.0098.
                        crashX = 0.99f;
                        spin.setText("Cashout @ " + myBet);
                        crash.setStyle(TextureManager.textFieldStyle_crashGreen);

                        crashTimer = 0f;

                        // The stake is deducted up front, so a crash needs no further charge and a
                        // cashout pays the full bet × multiplier.
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("-1")));
                    }
                } else {
                    started = false;
                    spin.setText("START");
                    // Pays out bet × multiplier, taken from the float's decimal text.
                    GameScreen.giveDiamonds(myBet.multiply(new BigDecimal(String.valueOf(crashX))));

                    // CRASH_MADE adds up gross payouts, not profit, and is persisted right away.
                    GameScreen.CRASH_MADE = GameScreen.CRASH_MADE.add(myBet.multiply(new BigDecimal(String.valueOf(crashX))));
                    GameScreen.savedData.putString("statCrashMade", GameScreen.CRASH_MADE.toString());
                    GameScreen.savedData.flush();

                    // Experience is based on profit. Example: a bet of 100 at 1.2x gives 120 - 100
                    // = 20; a cashout below 1x gives a negative value.
                    GameScreen.giveExp(GameScreen.howMuchExpGive(1, (myBet.multiply(new BigDecimal(String.valueOf(crashX))).subtract(myBet))), true);

                    // Clearing the round state here means a later crash tick can't use an old
                    // multiplier.
                    crashX = 0;
                    myBet = new BigDecimal("0");
                }

                super.clicked(event, x, y);
            }
        });

        row();
        add(spin).padTop(GambleRPG.getResponsiveHeight(42)).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94)).expandX().center();

        row();
        // Adds the inherited back control, pinned to the bottom; colspan(4) lets it span the cell
        // width.
        add(getBack()).expand().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(170)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);

        top();

        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
    }

    @Override
    public void act(float delta) {

        if (started) {
            crashTimer += delta;
            // A tick fires once 0.2 s have built up; surplus time past 0.2 s is dropped when the
            // timer resets.
            if (crashTimer >= 0.2f) {

                // The random number is checked against crashPercentage above.
                int number = GameScreen.randomNumberMax(10000);
                System.out.println(number + " > " + crashPercentage);

                if (number > crashPercentage) {
                    //not crashed
                    crashX += crashX / 50f;

                    // The timer is reset only in this branch; after a crash, started is false, so
                    // act stops ticking.
                    crashTimer = 0f;

                    // The cashout label shows the current payout, worked out the same way as the
                    // real payout in the click listener.
                    spin.setText("Cashout @ " +  GameScreen.getDisplayDiamonds(myBet.multiply(new BigDecimal(String.valueOf(crashX)))));

                    crash.setText(GameScreen.getWithDecimals(crashX, 2) + "x");
                } else {
                    //crashed
                    spin.setText("START");

                    // On a crash the stake is already gone, myBet and crashX stay as they were,
                    // and the next click starts a new round because started is now false.
                    crash.setStyle(TextureManager.textFieldStyle_crashRed);

                    started = false;
                }

                // Stored and flushed after every tick, crashed or not, keeping the highest
                // multiplier reached.
                GameScreen.CRASH_RECORD = GameScreen.CRASH_RECORD.max(new BigDecimal(String.valueOf(crashX)));
                GameScreen.savedData.putString("statCrash", GameScreen.CRASH_RECORD.toString());
                GameScreen.savedData.flush();
            }
        }

        // Runs the inherited actor and child updates after the round logic, every frame, running
        // or not.
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
    }
}
