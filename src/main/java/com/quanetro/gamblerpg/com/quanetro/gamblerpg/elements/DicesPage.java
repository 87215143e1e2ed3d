/*
 * Builds a dice betting page: the player sets a stake, a win chance or its multiplier, and
 * optionally an automatic series of timed rolls with bet changes after each win or loss. The
 * constructor creates the widgets, their listeners and the layout, and keeps the win chance and
 * multiplier fields reciprocal. The roll button's listener copies the field values into fields
 * that the run uses, and sets started. act then counts down the interval and settles one roll per
 * tick of the timer, moving diamonds through GameScreen, until the rolls or the balance run out or
 * the button is pressed again. countWinning refreshes the button caption with the payout, and draw
 * paints the last WIN or LOSE result above the page.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.Dice;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;

import java.math.BigDecimal;

public class DicesPage extends SubPage {
    /**
     * These are the shared static font objects from Fonts, so turning markup on below also turns
     * it on for any other code that draws with them.
     */
    private BitmapFont fontwinorlose, fontamount;
    /**
     * Used only to measure text width so draw can center the result labels.
     */
    private GlyphLayout layout;
    /**
     * The text of the last roll's result, drawn by draw; colorMarkup is a hex color without the
     * leading '#', which draw adds when it builds the markup tag.
     */
    private String winorlost, colorMarkup, amountwonlost;
    private TextButton minus, plus;
    private TextFieldBetter bet;
    private Dice dice;
    private TextButton clear, half, doubl, allin;

    private Label winChanceLabel, multiplierLabel;
    private TextFieldBetter winChance, multiplier;

    private Label speedLabel, rollsLabel;
    private TextFieldBetter speed, rolls;
    private CheckBox automatic;

    private Label onWinLabel, onWinMultiplierLabel, onLoseLabel, onLoseMultiplierLabel;
    private TextFieldBetter onWinMultiplier, onLoseMultiplier;
    private CheckBox onWinMutiply, onWinReturn, onLoseMutiply, onLoseReturn;

    private Table diceConfigRight;

    private TextButton spin;

    /**
     * myBetStarting is the bet when the run started. Automatic mode goes back to it when "Return to
     * base bet" is ticked or the win or lose multiplier is 0 or less.
     */
    private BigDecimal myBet, myBetStarting;
    /**
     * Copied from the multiplier field at the start of a run, with the chance derived as 100 /
     * multiplier. Changing the fields mid-run does not affect the run.
     */
    private float myChance, myMultiplier;
    private boolean auto;
    private float myMultiplierOnWin, myMultiplierOnLose;

    /**
     * Seconds left until the next roll, counted down in act; speedTimerMax is the full interval, 1
     * / speed. A speed of 2 gives 0.5 seconds per roll.
     */
    private float speedTimer, speedTimerMax;
    /**
     * Rolls left in the run. rollTimesMax is the starting count, written back into the rolls field
     * when the run ends or is stopped.
     */
    private int rollTimes, rollTimesMax;

    /**
     * True while a run is in progress. The roll button and act both read it to decide between
     * starting, stopping and settling.
     */
    private boolean started;

    public DicesPage(final Table parentPage, final String name, final String style) {
        super(parentPage, name, style);
        this.fontwinorlose = Fonts.OpenSans_Bold_36;
        // Markup lets draw color the result with a [#RRGGBB] tag at the front of the string.
        this.fontwinorlose.getData().markupEnabled = true;
        this.fontamount = Fonts.OpenSans_Bold_24;
        this.fontamount.getData().markupEnabled = true;

        this.layout = new GlyphLayout();
        this.winorlost = "";
        this.amountwonlost = "";
        this.colorMarkup = "FFFFFF";

        Table t = new Table();
        this.minus = new TextButton("-", TextureManager.textButtonStyle_red);
        this.minus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The step is 10% of the current balance, not of the bet. With a balance of 500
                // each press moves the bet by 50. A step that would go below 0 gives 0.
                if (bet.getText().isEmpty()) bet.setText("0");
                else if (GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1"))).compareTo(new BigDecimal("0")) == -1) {
                    bet.setText("0");
                }
                else bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract((GameScreen.diamonds.multiply(new BigDecimal("0.1"))))));
                countWinning();
                super.clicked(event, x, y);
            }
        });
        this.plus = new TextButton("+", TextureManager.textButtonStyle_blue);
        this.plus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) bet.setText("0");
                else bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add((GameScreen.diamonds.multiply(new BigDecimal("0.1"))))));
                countWinning();
                super.clicked(event, x, y);
            }
        });
        this.bet = new TextFieldBetter("0.00", TextureManager.textFieldStyle_towerBet);
        this.bet.addListener(new InputListener() {
            @Override
            public boolean keyTyped(InputEvent event, char character) {
                // Keeps the payout shown on the roll button in step with each key typed into the
                // bet.
                countWinning();
                return super.keyTyped(event, character);
            }
        });
        this.bet.setAlignment(Align.center);
        t.add(this.minus).expandX().right().height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(384)).padBottom(GambleRPG.getResponsiveHeight(5));
        t.row();
        t.add(this.bet).expandX().right().height(GambleRPG.getResponsiveHeight(85)).width(GambleRPG.getResponsiveWidth(384));
        t.row();
        t.add(this.plus).expandX().right().height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(384)).padTop(GambleRPG.getResponsiveHeight(5));
        t.right();

        this.dice = new Dice();
        Table rowTable = new Table();
        rowTable.add(this.dice).size(GambleRPG.getResponsiveHeight(210)).padRight(GambleRPG.getResponsiveWidth(11));
        rowTable.add(t);
        // The negative top padding pulls the dice and bet column up into the page's top area.
        this.add(rowTable).expandX().padRight(GambleRPG.getResponsiveWidth(58)).right().padTop(-GambleRPG.getResponsiveHeight(25));
        this.row();
        this.clear = new TextButton("CLEAR", TextureManager.textButtonStyle_purpleTowers);
        this.clear.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bet.setText("0");
                countWinning();
                super.clicked(event, x, y);
            }
        });
        this.half = new TextButton("1/2", TextureManager.textButtonStyle_purpleTowers);
        this.half.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) return;

                // Dividing a finite decimal by 2 always ends, so divide without a scale cannot
                // throw here. An empty field returns early, before parsing.
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).divide(new BigDecimal("2"))));
                countWinning();
                super.clicked(event, x, y);
            }
        });
        this.doubl = new TextButton("x2", TextureManager.textButtonStyle_purpleTowers);
        this.doubl.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) return;
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal("2"))));
                countWinning();
                super.clicked(event, x, y);
            }
        });
        this.allin = new TextButton("ALL-IN", TextureManager.textButtonStyle_purpleTowers);
        this.allin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) return;

                // All-in stakes 99% of the balance, not the full amount: a balance of 1000 gives
                // 990. It does nothing while the bet field is empty.
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds.multiply(new BigDecimal("0.99"))));
                countWinning();
                super.clicked(event, x, y);
            }
        });
        rowTable = new Table();
        rowTable.add(this.clear).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        rowTable.add(this.half).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        rowTable.add(this.doubl).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(23));
        rowTable.add(this.allin).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45));
        this.add(rowTable).expandX().padTop(GambleRPG.getResponsiveHeight(20));

        Table halfTable = new Table();

        this.winChanceLabel = new Label("WIN CHANCE", TextureManager.labelStyle_statsRight);
        this.multiplierLabel = new Label("MULTIPLIER", TextureManager.labelStyle_statsRight);
        this.winChance = new TextFieldBetter("50", TextureManager.textFieldStyle_towerBet);
        this.winChance.addListener(new InputListener() {
            @Override
            public boolean keyTyped(InputEvent event, char character) {
                // The chance is capped at 95. Setting the text moves the cursor, so it is put back
                // at the end for further typing.
                if (GameScreen.parseWithDefault(winChance.getText(), 0.f) > 95.f) winChance.setText("95");
                winChance.setCursorPosition(winChance.getText().length());
                // The multiplier is rewritten as 100 / chance: 50 gives 2.0 and 95 gives about
                // 1.0526. A chance that does not parse counts as 0.
                multiplier.setText(String.valueOf((100.f / GameScreen.parseWithDefault(winChance.getText(), 0.f))));
                countWinning();
                return super.keyTyped(event, character);
            }
        });
        this.winChance.setAlignment(Align.center);
        this.multiplier = new TextFieldBetter("2", TextureManager.textFieldStyle_towerBet);
        this.multiplier.addListener(new InputListener() {
            @Override
            public boolean keyTyped(InputEvent event, char character) {
                if (GameScreen.parseWithDefault(multiplier.getText(), 0.f) > 100.f) multiplier.setText("100");
                multiplier.setCursorPosition(multiplier.getText().length());
                // The reverse of the chance listener. A multiplier capped at 100 gives a chance of
                // 1.0, and 4 gives 25.0.
                winChance.setText(String.valueOf((100.f / GameScreen.parseWithDefault(multiplier.getText(), 0.f))));
                countWinning();
                return super.keyTyped(event, character);
            }
        });
        this.multiplier.setAlignment(Align.center);

        this.speedLabel = new Label("SPEED(x/min)", TextureManager.labelStyle_statsRight);
        this.rollsLabel = new Label("Number of rolls", TextureManager.labelStyle_statsRight);
        this.speed = new TextFieldBetter("1", TextureManager.textFieldStyle_towerBet);
        this.speed.addListener(new InputListener() {
            @Override
            public boolean keyTyped(InputEvent event, char character) {
                // The speed is capped at 30. The roll button later turns it into an interval of 1
                // / speed seconds.
                if (GameScreen.parseWithDefault(speed.getText(), 0.f) > 30) speed.setText("30");
                speed.setCursorPosition(speed.getText().length());
                return super.keyTyped(event, character);
            }
        });
        this.speed.setAlignment(Align.center);
        this.rolls = new TextFieldBetter("1", TextureManager.textFieldStyle_towerBet);
        this.rolls.setAlignment(Align.center);
        this.rolls.addListener(new InputListener() {
            @Override
            public boolean keyTyped(InputEvent event, char character) {
                // The roll count is capped at 9999. The roll button truncates it to an int, so
                // "3.7" gives 3 rolls.
                if (GameScreen.parseWithDefault(rolls.getText(), 0.f) > 9999) rolls.setText("9999");
                rolls.setCursorPosition(rolls.getText().length());
                return super.keyTyped(event, character);
            }
        });

        this.automatic = new CheckBox("Automatic", TextureManager.checkBoxStyle_default);
        this.automatic.getLabelCell().padLeft(GambleRPG.getResponsiveWidth(6));

        Table halfHalfTable = new Table();

        halfHalfTable.add(this.winChanceLabel);
        halfHalfTable.add(this.multiplierLabel).padLeft(GambleRPG.getResponsiveWidth(15));
        halfHalfTable.row();
        halfHalfTable.add(this.winChance).size(GambleRPG.getResponsiveHeight(70)).width(GambleRPG.getResponsiveWidth(88));
        halfHalfTable.add(this.multiplier).size(GambleRPG.getResponsiveHeight(70)).width(GambleRPG.getResponsiveWidth(88)).padLeft(GambleRPG.getResponsiveWidth(15));
        halfHalfTable.row();
        halfHalfTable.add(this.automatic).colspan(2).expand().center().top().padTop(GambleRPG.getResponsiveHeight(25));
        halfHalfTable.row().padTop(GambleRPG.getResponsiveHeight(25));
        halfHalfTable.add(this.speedLabel);
        halfHalfTable.add(this.rollsLabel).padLeft(GambleRPG.getResponsiveWidth(15));
        halfHalfTable.row();
        halfHalfTable.add(this.speed).size(GambleRPG.getResponsiveHeight(70)).width(GambleRPG.getResponsiveWidth(88));
        halfHalfTable.add(this.rolls).size(GambleRPG.getResponsiveHeight(70)).width(GambleRPG.getResponsiveWidth(88)).padLeft(GambleRPG.getResponsiveWidth(15));

        halfTable.add(halfHalfTable).expand().top().left();

        this.onWinLabel = new Label("On win", TextureManager.labelStyle_statsTitle);
        this.onWinMultiplierLabel = new Label("MULTIPLIER", TextureManager.labelStyle_statsRight);
        this.onWinMultiplier = new TextFieldBetter("0", TextureManager.textFieldStyle_towerBet);
        this.onWinMultiplier.setAlignment(Align.center);
        this.onWinMutiply = new CheckBox("Multiply by", TextureManager.checkBoxStyle_default);
        // Each pair of checkboxes acts as a radio pair. Clicking one unticks its partner, and
        // re-ticking itself after super.clicked keeps it ticked even when the click would have
        // unticked it.
        this.onWinMutiply.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onWinReturn.setChecked(false);
                super.clicked(event, x, y);
                onWinMutiply.setChecked(true);
            }
        });
        this.onWinMutiply.getImageCell().size(GambleRPG.getResponsiveHeight(40));
        this.onWinMutiply.getLabelCell().padLeft(GambleRPG.getResponsiveWidth(6));
        this.onWinReturn = new CheckBox("Return to base bet", TextureManager.checkBoxStyle_default);
        this.onWinReturn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onWinMutiply.setChecked(false);
                super.clicked(event, x, y);
                onWinReturn.setChecked(true);
            }
        });
        // By default a win returns to the base bet and a loss multiplies the bet by the lose
        // field, which starts at 2.
        this.onWinReturn.setChecked(true);
        this.onWinReturn.getImageCell().size(GambleRPG.getResponsiveHeight(40));
        this.onWinReturn.getLabelCell().padLeft(GambleRPG.getResponsiveWidth(6));
        this.onLoseLabel = new Label("On lose", TextureManager.labelStyle_statsTitle);
        this.onLoseMultiplierLabel = new Label("MULTIPLIER", TextureManager.labelStyle_statsRight);
        this.onLoseMultiplier = new TextFieldBetter("2", TextureManager.textFieldStyle_towerBet);
        this.onLoseMultiplier.setAlignment(Align.center);
        this.onLoseMutiply = new CheckBox("Multiply by", TextureManager.checkBoxStyle_default);
        this.onLoseMutiply.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onLoseReturn.setChecked(false);
                super.clicked(event, x, y);
                onLoseMutiply.setChecked(true);
            }
        });
        this.onLoseMutiply.setChecked(true);
        this.onLoseMutiply.getImageCell().size(GambleRPG.getResponsiveHeight(40));
        this.onLoseMutiply.getLabelCell().padLeft(GambleRPG.getResponsiveWidth(6));
        this.onLoseReturn = new CheckBox("Return to base bet", TextureManager.checkBoxStyle_default);
        this.onLoseReturn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onLoseMutiply.setChecked(false);
                super.clicked(event, x, y);
                onLoseReturn.setChecked(true);
            }
        });
        this.onLoseReturn.getImageCell().size(GambleRPG.getResponsiveHeight(40));
        this.onLoseReturn.getLabelCell().padLeft(GambleRPG.getResponsiveWidth(6));

        this.diceConfigRight = new Table();
        this.diceConfigRight.add(onWinLabel).expandX().left();
        this.diceConfigRight.add(this.onWinMultiplierLabel).expandX().right();
        this.diceConfigRight.row();
        this.diceConfigRight.add(this.onWinMutiply).expand().left();
        this.diceConfigRight.add(this.onWinMultiplier).size(GambleRPG.getResponsiveHeight(70)).width(GambleRPG.getResponsiveWidth(88));
        this.diceConfigRight.row();
        this.diceConfigRight.add(this.onWinReturn).colspan(2).expand().left();
        this.diceConfigRight.row().padTop(GambleRPG.getResponsiveHeight(20));
        this.diceConfigRight.add(onLoseLabel).expandX().left();
        this.diceConfigRight.add(this.onLoseMultiplierLabel).expandX().right();
        this.diceConfigRight.row();
        this.diceConfigRight.add(this.onLoseMutiply).expand().left();
        this.diceConfigRight.add(this.onLoseMultiplier).size(GambleRPG.getResponsiveHeight(70)).width(GambleRPG.getResponsiveWidth(88));
        this.diceConfigRight.row();
        this.diceConfigRight.add(this.onLoseReturn).colspan(2).expand().left();

        halfTable.add(diceConfigRight).top().expand().right().padLeft(GambleRPG.getResponsiveWidth(35));

        // The on-win and on-lose settings stay hidden until Automatic is ticked. They are read at
        // start whether or not they are shown, but act applies them only in automatic mode.
        this.diceConfigRight.setVisible(false);

        this.automatic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (automatic.isChecked()) {
                    diceConfigRight.setVisible(true);
                } else {
                    diceConfigRight.setVisible(false);
                }
            }
        });

        this.row();
        this.add(halfTable).expand().top().padTop(GambleRPG.getResponsiveHeight(20));
        this.spin = new TextButton("Roll dice (0 On win)", TextureManager.textButtonStyle_crashGreen);
        this.spin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A multiplier below 1.052 is raised to it before a run, which caps the run's win
                // chance at 100 / 1.052, about 95.06.
                if (GameScreen.parseWithDefault(multiplier.getText(), 0.f) < 1.052f) multiplier.setText("1.052");
                // A speed of 0 would give an endless interval; it becomes 1.
                if (GameScreen.parseWithDefault(speed.getText(), 0.f) <= 0) speed.setText("1");

                if (!started) {
                    // The stake is read from the bet field. If the balance cannot cover it, the
                    // click starts nothing and changes nothing else.
                    myBet = GameScreen.getDisplayDiamondsToValue(bet.getText());

                    if (GameScreen.diamonds.compareTo(myBet) >= 0) {
                        started = true;
                        // The first roll happens only after one full interval, because act settles
                        // a roll only once this timer drops below 0.
                        speedTimer = 1.f / GameScreen.parseWithDefault(speed.getText(), 1.f);
                        speedTimerMax = speedTimer;
                        dice.setRoll(true);
                        rollTimes = (int) GameScreen.parseWithDefault(rolls.getText(), 1.f);
                        rollTimesMax = rollTimes;
                        myBetStarting = myBet;
                        // The chance is derived from the multiplier field rather than read from
                        // the chance field, so the multiplier field decides the odds. With a
                        // multiplier of 4, the chance is 25.
                        myMultiplier = GameScreen.parseWithDefault(multiplier.getText(), 1.f);
                        myChance = 100.f / myMultiplier;
                        auto = automatic.isChecked();
                        // A ticked return box stores 0, and act treats 0 or less as a return to
                        // myBetStarting. A multiplier field that does not parse also gives 0.
                        myMultiplierOnWin = onWinReturn.isChecked() ? 0.f : GameScreen.parseWithDefault(onWinMultiplier.getText(), 0.f);
                        myMultiplierOnLose = onLoseReturn.isChecked() ? 0.f : GameScreen.parseWithDefault(onLoseMultiplier.getText(), 0.f);

                        // Runs that can have more than one roll keep the button enabled in the red
                        // style so a second press stops them. A single manual roll disables the
                        // button until act settles it.
                        if (auto || rollTimes > 1) {
                            spin.setStyle(TextureManager.textButtonStyle_crashRed);
                        } else {
                            spin.setDisabled(true);
                            spin.setStyle(TextureManager.textButtonStyle_rouletteGreenDisabled);
                            spin.setText("ROLLING");
                        }
                    }

                } else {
                    // A press while running stops the run and restores the button and the rolls
                    // field.
                    started = false;
                    dice.setRoll(false);
                    spin.setStyle(TextureManager.textButtonStyle_crashGreen);
                    rolls.setText(String.valueOf(rollTimesMax));
                    countWinning();
                }
                super.clicked(event, x, y);
            }
        });
        this.row();
        this.add(spin).padTop(-GambleRPG.getResponsiveHeight(20)).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94)).expandX().center();
        this.row();
        this.add(this.getBack()).expand().fillX().center().bottom().pad(0f, GambleRPG.getResponsiveWidth(50), 0f, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);
        this.top();

        this.setWidth(GambleRPG.STARTING_WIDTH);
        this.setHeight(GambleRPG.STARTING_HEIGHT);
    }

    @Override
    public void act(float delta) {
        if (started) {
            // The counter is frozen while not started, so a stopped run cannot roll again until a
            // new start resets the timer.
            speedTimer -= delta;
        }

        // This runs even when not started. Ending a run sets the timer to 0 and stopping leaves it
        // above 0, so the block stays idle until a new start.
        if (speedTimer < 0) {
            // Each roll takes one count, restarts the interval, and shows the remaining count in
            // the rolls field.
            if (rollTimes >= 1) {
                rollTimes--;
                speedTimer = speedTimerMax;
                dice.setRoll(true);
                rolls.setText(String.valueOf(rollTimes));

                GambleRPG.diceSound.play(GambleRPG.savedData.getFloat("volume", 1f));

                // The stake is taken first and the gross payout is added back on a win. A bet of
                // 10 at multiplier 2 moves the balance by -10 and then +20, a net gain of 10.
                GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("-1")));
                // A roll wins when the drawn number is at or below the chance. With a chance of
                // 25, draws up to 25 win.
                if (GameScreen.randomNumber(1, 100) <= myChance) {
                    colorMarkup = "56d24d";
                    amountwonlost = "+" + GameScreen.getDisplayDiamonds(myBet);
                    winorlost = "WIN";
                    GameScreen.giveDiamonds(myBet.multiply(new BigDecimal(String.valueOf(myMultiplier))));
                    GameScreen.giveExp(GameScreen.howMuchExpGive(0.25f,myBet),true);
                    // Only automatic mode changes the stake. A manual series of several rolls
                    // keeps the same bet throughout. The new stake applies from the next roll.
                    if (auto) {
                        if (myMultiplierOnWin <= 0) myBet = myBetStarting;
                        else myBet = myBet.multiply(new BigDecimal(String.valueOf(myMultiplierOnWin)));
                    }
                    countWinning();
                } else {
                    colorMarkup = "d24d4d";
                    amountwonlost = "-" + GameScreen.getDisplayDiamonds(myBet);
                    winorlost = "LOSE";

                    // The balance is checked against the stake just lost before any change. If it
                    // cannot cover that stake, the run stops.
                    if (GameScreen.diamonds.compareTo(myBet) >= 0) {
                        if (auto) {
                            if (myMultiplierOnLose <= 0) myBet = myBetStarting;
                            else myBet = myBet.multiply(new BigDecimal(String.valueOf(myMultiplierOnLose)));
                        }
                    } else {
                        started = false;
                    }
                    countWinning();
                }
                // The bet field shows the stake for the next roll. With base 10 and a lose
                // multiplier of 2, two losses show 20 and then 40.
                bet.setText(GameScreen.getDisplayDiamonds(myBet));
                // A second check uses the adjusted stake. A balance of 15 facing a doubled stake
                // of 20 ends the run here, even though the earlier check passed.
                if (GameScreen.diamonds.compareTo(myBet) < 0) {
                    speedTimer = 0.f;
                    dice.setRoll(false);
                    started = false;
                    rolls.setText(String.valueOf(rollTimesMax));
                }

                countWinning();
                // Once the count reaches 0, the run ends within this same tick instead of waiting
                // another interval.
                if (rollTimes <= 0) {
                    speedTimer = 0.f;
                    dice.setRoll(false);
                    started = false;
                    rolls.setText(String.valueOf(rollTimesMax));
                }
            } else {
                // A run of 0 rolls ends without rolling.
                started = false;
            }

            // Shared reset for a run that ends out of rolls or out of balance.
            if (!started) {
                speedTimer = 0.f;
                dice.setRoll(false);
                rolls.setText(String.valueOf(rollTimesMax));
                spin.setStyle(TextureManager.textButtonStyle_crashGreen);
                countWinning();
            }
            // This re-enables the button that a single manual roll disabled on start.
            spin.setDisabled(false);
        }
        super.act(delta);
    }

    private void countWinning() {
        // Parse failures, such as an empty or non-numeric multiplier field while typing, leave the
        // payout at 0.
        BigDecimal dec = new BigDecimal(0);
        try {
            // The payout is the bet times the multiplier field. A bet of 10 and a multiplier of
            // 2.5 show 25.
            dec = GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal(multiplier.getText()));
        } catch (Exception e) {
        }

        // While a run is active, the button reads STOP, because a press then ends the run.
        if (started) {
            spin.setText("STOP (" + GameScreen.getDisplayDiamonds(dec) + " On win)");
        } else {
            spin.setText("Roll dice (" + GameScreen.getDisplayDiamonds(dec) + " On win)");
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The result text is hidden while the bet field has keyboard focus.
        if (GameScreen.stage.getKeyboardFocus() != bet) {
            layout.setText(fontwinorlose, winorlost);
            // Each label is centered on the same x by subtracting half its measured width. The
            // color tag is left out of the measurement because markup turns it into a color and
            // does not draw it.
            fontwinorlose.draw(batch, "[#" + colorMarkup + "]" + winorlost, getX() + GambleRPG.getResponsiveWidth(161) - layout.width / 2, getY() + GambleRPG.getResponsiveHeight(923));
            layout.setText(fontamount, amountwonlost);
            fontamount.draw(batch, "[#" + colorMarkup + "]" + amountwonlost, getX() + GambleRPG.getResponsiveWidth(161) - layout.width / 2, getY() + GambleRPG.getResponsiveHeight(873));
        }
    }
}
