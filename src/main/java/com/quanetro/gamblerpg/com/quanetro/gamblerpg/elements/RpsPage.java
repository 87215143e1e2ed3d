/*
 * Runs a rock-paper-scissors betting round against a random opponent hand as a scene2d page. The
 * constructor builds three hand buttons that set mySelection, a bet field with step, clear, half,
 * double and all-in buttons, and a START button. The START button checks the balance, deducts the
 * bet, picks a random opponent hand and countdown, and sets started. While started, act counts the
 * timer down and cycles the opponent hand, then settles the bet and writes the result label. draw
 * paints the player's chosen hand on the left and the opponent's hand, tinted red, on the right,
 * behind the page's widgets.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;

import java.math.BigDecimal;
import java.util.Random;

public class RpsPage extends SubPage {

    private TextFieldBetter bet;
    private Button button_rps2;
    private Button button_rps1;
    private Button button_rps0;
    private Label label_winning;
    private TextButton clear;
    private TextButton half;
    private TextButton doubl;
    private TextButton allin;
    private TextButton spin;
    /**
     * Index of the player's hand, 0 to 2. It starts at 0, which matches button_rps0 being the
     * button shown at full alpha.
     */
    private int mySelection;
    /**
     * Opponent hand index 0 to 2, picked at random on start and stepped down by act during the
     * countdown; the value left when the timer runs out decides the round.
     */
    private int enemiesHand;
    /**
     * Countdown in abstract units, set to a whole number from 4 to 10 on start; act shrinks it and
     * settles the round once it is no longer positive.
     */
    private float enemiesHandTimer;
    /**
     * Timer value at the last hand change; act compares the whole parts of the two timer values to
     * detect when the timer crosses an integer.
     */
    private float enemiesHandTimerBefore;
    /**
     * True from a successful start until act settles the round; it blocks a second start and gates
     * the countdown in act.
     */
    private boolean started;
    private Table table_choose;
    /**
     * Bet parsed from the field at start and already taken from the balance. Settlement pays from
     * this value, so editing the field during a round does not change the payout.
     */
    private BigDecimal myBet;
    private TextButton minus;
    private TextButton plus;

    public RpsPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        Table betTable = new Table();

        minus = new TextButton("-", TextureManager.textButtonStyle_red);
        minus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Each press steps by 10% of the current diamond balance, not of the bet: with 500
                // diamonds the step is 50. A step that would go below 0 gives 0.
                if (bet.getText().isEmpty()) {
                    // An empty field is reset to 0 rather than stepped.
                    bet.setText("0");
                } else if (GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1"))).compareTo(new BigDecimal("0")) == -1) {
                    bet.setText("0");
                } else {
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                }
                super.clicked(event, x, y);
            }
        });
        plus = new TextButton("+", TextureManager.textButtonStyle_blue);
        plus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // An empty field only becomes 0 and the step applies from the next press; with 500
                // diamonds a bet of 120 becomes 170.
                if (bet.getText().isEmpty()) {
                    bet.setText("0");
                } else {
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                }
                super.clicked(event, x, y);
            }
        });


        bet = new TextFieldBetter("0.00", TextureManager.textFieldStyle_towerBet);
        bet.setAlignment(Align.center);
        betTable.add(minus).expandX().right().size(GambleRPG.getResponsiveHeight(74));
        betTable.add(bet).expandX().height(GambleRPG.getResponsiveHeight(85)).padRight(GambleRPG.getResponsiveWidth(10)).padLeft(GambleRPG.getResponsiveWidth(10)).width(GambleRPG.getResponsiveWidth(435));
        betTable.add(plus).expandX().left().size(GambleRPG.getResponsiveHeight(74));

        // The three hand buttons use one drawable for every state, so the selection shows only
        // through alpha: the chosen button at 1, the others at 0.25.
        table_choose = new Table();
        button_rps0 = new Button(new Button.ButtonStyle(TextureManager.rps0, TextureManager.rps0, TextureManager.rps0));
        button_rps0.setTransform(true);
        button_rps0.getColor().a = 1f;

        button_rps1 = new Button(new Button.ButtonStyle(TextureManager.rps1, TextureManager.rps1, TextureManager.rps1));
        button_rps1.setTransform(true);
        button_rps1.getColor().a = 0.25f;

        button_rps2 = new Button(new Button.ButtonStyle(TextureManager.rps2, TextureManager.rps2, TextureManager.rps2));
        button_rps2.setTransform(true);
        button_rps2.getColor().a = 0.25f;

        // Each hand listener sets the index, fades the other two buttons to 0.25 and its own to 1
        // over half a second; during a round table_choose is untouchable, so the choice cannot
        // change.
        button_rps0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mySelection = 0;
                button_rps1.addAction(Actions.alpha(0.25f, 0.5f));
                button_rps2.addAction(Actions.alpha(0.25f, 0.5f));
                button_rps0.addAction(Actions.alpha(1f, 0.5f));
                super.clicked(event, x, y);
            }
        });
        button_rps1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mySelection = 1;
                button_rps0.addAction(Actions.alpha(0.25f, 0.5f));
                button_rps2.addAction(Actions.alpha(0.25f, 0.5f));
                button_rps1.addAction(Actions.alpha(1f, 0.5f));
                super.clicked(event, x, y);
            }
        });
        button_rps2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mySelection = 2;
                button_rps1.addAction(Actions.alpha(0.25f, 0.5f));
                button_rps0.addAction(Actions.alpha(0.25f, 0.5f));
                button_rps2.addAction(Actions.alpha(1f, 0.5f));
                super.clicked(event, x, y);
            }
        });

        // Shows the last round's outcome; it stays empty until the first round settles.
        label_winning = new Label("", TextureManager.label_36);

        table_choose.add(label_winning).colspan(3);
        table_choose.row();
        table_choose.add(new Label("Select your hand", TextureManager.label_24)).colspan(3);
        table_choose.row();
        table_choose.add(button_rps0).size(GambleRPG.SCALE_Y * 70f, GambleRPG.SCALE_Y * 76f).pad(GambleRPG.SCALE_Y * 20f);
        table_choose.add(button_rps1).size(GambleRPG.SCALE_Y * 70f, GambleRPG.SCALE_Y * 100f).pad(GambleRPG.SCALE_Y * 20f);
        table_choose.add(button_rps2).size(GambleRPG.SCALE_Y * 70f, GambleRPG.SCALE_Y * 100f).pad(GambleRPG.SCALE_Y * 20f);

        add(table_choose).padTop(GambleRPG.SCALE_Y * 215).padBottom(GambleRPG.SCALE_Y * -25f);
        row();

        add(betTable).expandX().center().expand().bottom().padTop(GambleRPG.SCALE_Y * 10);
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
                // With an empty field this is a no-op and the click is not passed on to super; the
                // double button below behaves the same.
                if (bet.getText().isEmpty()) {
                    return;
                }
                // Dividing by 2 always has an exact decimal result, so BigDecimal.divide without a
                // scale cannot throw here; 75 becomes 37.5 before formatting.
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).divide(new BigDecimal("2"))));
                super.clicked(event, x, y);
            }
        });
        doubl = new TextButton("x2", TextureManager.textButtonStyle_purpleTowers);
        doubl.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) {
                    return;
                }
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal("2"))));
                super.clicked(event, x, y);
            }
        });
        allin = new TextButton("ALL-IN", TextureManager.textButtonStyle_purpleTowers);
        allin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // All-in ignores the field's value apart from requiring it to be non-empty, then
                // sets 99% of the balance: 400 diamonds gives 396.
                if (bet.getText().isEmpty()) {
                    return;
                }
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds.multiply(new BigDecimal("0.99"))));
                super.clicked(event, x, y);
            }
        });

        Table buttonTable = new Table();
        buttonTable.add(clear).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        buttonTable.add(half).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        buttonTable.add(doubl).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(23));
        buttonTable.add(allin).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45));

        add(buttonTable).expandX().padTop(GambleRPG.getResponsiveHeight(12));

        spin = new TextButton("START!", TextureManager.textButtonStyle_crashGreen);
        spin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // A start is ignored while a round runs or when the bet exceeds the balance; a bet
                // equal to the balance, such as 200 against 200, is allowed.
                if (!started) {

                    myBet = (GameScreen.getDisplayDiamondsToValue(bet.getText()));

                    if (GameScreen.diamonds.compareTo(myBet) >= 0) {
                        enemiesHand = new Random().nextInt(3);
                        // nextInt(7) + 4 gives a whole number from 4 to 10.
                        enemiesHandTimer = new Random().nextInt(7) + 4;
                        enemiesHandTimerBefore = enemiesHandTimer;
                        started = true;
                        // Hiding and disabling the hand buttons locks mySelection for the round.
                        table_choose.addAction(Actions.fadeOut(0.5f));
                        table_choose.setTouchable(Touchable.disabled);

                        // The bet is taken now. act later returns 1x on a tie or 3x on a win, so a
                        // loss needs no further balance change.
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("-1")));

                        // A zero bet still plays a round but is not counted in the rounds stat.
                        if (myBet.compareTo(new BigDecimal("0")) > 0) {
                            GameScreen.RPS_ROUNDS++;
                        }

                        // The rounds stat is saved and flushed on every start, even when the
                        // counter did not change.
                        GameScreen.savedData.putInteger("statRpsRounds", GameScreen.RPS_ROUNDS);
                        GameScreen.savedData.flush();
                    }
                }
                super.clicked(event, x, y);
            }
        });
        row();
        add(spin).padTop(GambleRPG.getResponsiveHeight(42)).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94)).expandX().center();

        row();
        add(getBack()).expand().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);

        top();

        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
    }


    @Override
    public void act(float delta) {

        if (started) {

            if (enemiesHandTimer > 0) {

                // The decrement is proportional to 1 + timer, so the timer decays exponentially:
                // it falls fast at first and slows near zero, and the hand changes slow with it.
                // From 7 it reaches 0 after about ln(8)/1.5, roughly 1.4 s; from 4 about 1.1 s;
                // from 10 about 1.6 s.
                enemiesHandTimer -= (1 + enemiesHandTimer) * 1.5f * delta;

                // The hand steps each time the whole part of the timer drops. From 7 with short
                // frames it steps on drops to 6, 5 and so on down to 0, seven times, cycling 2, 1,
                // 0, 2. The cast truncates toward zero, so going from 0.x to a small negative
                // value adds no step.
                if ((int) enemiesHandTimer < (int) enemiesHandTimerBefore) {
                    enemiesHandTimerBefore = enemiesHandTimer;
                    enemiesHand--;

                    if (enemiesHand < 0) {
                        enemiesHand = 2;
                    }
                }

            } else {
                // Clearing started first means settlement runs once per round.
                started = false;
                table_choose.addAction(Actions.fadeIn(0.25f));
                // childrenOnly lets the hand buttons take clicks again without making table_choose
                // itself a click target.
                table_choose.setTouchable(Touchable.childrenOnly);

                // A tie returns the deducted bet, so the balance ends as it was before the round.
                if (mySelection == enemiesHand) {
                    GameScreen.giveDiamonds(myBet);
                    label_winning.setText("Tied refunded " + GameScreen.getDisplayDiamonds(myBet));
                    label_winning.setColor(Color.ORANGE);
                } else {
                    // The player wins with 0 against 2, 2 against 1 and 1 against 0; every other
                    // unequal pair loses. Paying 3x on top of the deducted bet nets +2x: a bet of
                    // 50 pays 150, shown as +100 and added to the won stat.
                    if ((mySelection == 0 && enemiesHand == 2) || (mySelection == 2 && enemiesHand == 1) || (mySelection == 1 && enemiesHand == 0)) {
                        //win
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("3")));
                        label_winning.setText("You won +" + GameScreen.getDisplayDiamonds(myBet.multiply(new BigDecimal("2"))));
                        label_winning.setColor(Color.GREEN);
                        GameScreen.RPS_WON = GameScreen.RPS_WON.add(myBet.multiply(new BigDecimal("2")));
                        GameScreen.savedData.putString("statRpsWon", GameScreen.RPS_WON.toString());
                        GameScreen.savedData.flush();
                    } else {
                        // The bet was already deducted at start, so a loss only updates the label.
                        label_winning.setText("You lost -" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.RED);
                    }
                }

            }
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The hand images are shared TextureManager instances and may be the same object on both
        // sides when the hands match. Color, origin, scale and position are therefore set right
        // before each draw, which also resets the player's image to white after the previous
        // frame's red tint.
        Image mi;
        if (mySelection == 0) {
            mi = TextureManager.image_rps0;
        } else if (mySelection == 1) {
            mi = TextureManager.image_rps1;
        } else {
            mi = TextureManager.image_rps2;
        }

        mi.setColor(Color.WHITE);
        mi.setOrigin(Align.center);
        mi.setAlign(Align.center);
        mi.setScale(GambleRPG.SCALE_Y);
        // The player's hand sits half an image width in from the left edge and the opponent's one
        // and a half widths in from the right, both 125 scaled units above the vertical center.
        mi.setPosition(getX() + mi.getWidth() / 2, getY() + getHeight() / 2 + GambleRPG.SCALE_Y * 125f);
        mi.draw(batch, parentAlpha);

        Image ei;
        if (enemiesHand == 0) {
            ei = TextureManager.image_rps0;
        } else if (enemiesHand == 1) {
            ei = TextureManager.image_rps1;
        } else {
            ei = TextureManager.image_rps2;
        }


        ei.setColor(Color.RED);
        ei.setOrigin(Align.center);
        ei.setAlign(Align.center);
        ei.setScale(GambleRPG.SCALE_Y);
        ei.setPosition(getX() + getWidth() - ei.getWidth() - ei.getWidth() / 2, getY() + getHeight() / 2 + GambleRPG.SCALE_Y * 125f);
        ei.draw(batch, parentAlpha);

        // super.draw comes last so the page's widgets paint over the two hand images.
        super.draw(batch, parentAlpha);
    }


}
