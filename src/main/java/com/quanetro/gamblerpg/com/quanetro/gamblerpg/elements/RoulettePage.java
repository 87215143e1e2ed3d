/*
 * Runs a three-colour roulette game on a sub-page. The player sets a stake in a text field, places
 * it on red, green or blue, then spins a wheel sprite; the sector the wheel stops on decides which
 * stake pays out. Constructor listeners edit the stake text and move diamonds from GameScreen into
 * per-colour totals, while the spin listener only sets flags and a random top speed. All animation
 * and settlement happen in draw, which speeds the wheel up, slows it down, reads the colour from
 * its rotation, and pays out once the speed reaches zero. The started flag is shared state that
 * blocks new bets and spins while the wheel turns.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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

public class RoulettePage extends SubPage {
    /**
     * Stake already taken from the player's diamonds for each colour during the current round.
     * Only the winning colour's total is paid back in draw; all three are reset to zero
     * afterwards, so stakes on the losing colours are kept by the house.
     */
    private BigDecimal mybetBlue = new BigDecimal("0");
    private BigDecimal mybetGreen = new BigDecimal("0");
    private BigDecimal mybetRed = new BigDecimal("0");

    private TextButton minus;
    private TextButton plus;

    /**
     * Holds the stake as display text. Every button turns it into a number with
     * getDisplayDiamondsToValue and writes results back through getDisplayDiamonds.
     */
    private TextFieldBetter bet;

    private TextButton clear;
    private TextButton half;
    private TextButton doubl;
    private TextButton allin;

    private TextButton placeRed;
    private TextButton placeGreen;
    private TextButton placeBlue;

    private Label betRed;
    private Label betGreen;
    private Label betBlue;

    private TextButton spin;
    /**
     * True while the wheel accelerates. The spin listener sets it; draw clears it once speed
     * passes maxSpeed, and from then on draw decelerates.
     */
    private boolean speedUp;
    /**
     * Degrees added to the wheel rotation on each drawn frame, not per second.
     */
    private float speed;
    private float maxSpeed;
    /**
     * Colour of the sector under the wheel's current rotation: 0 green, 1 blue, 2 red. draw sets
     * it every frame and uses it to settle bets.
     */
    private byte currentColor;
    /**
     * Colour from the previous frame, compared with currentColor so that the tick sound plays only
     * when the colour changes.
     */
    private byte prevColor;
    /**
     * True from a SPIN click until draw settles the round. Place buttons and the spin button check
     * it to refuse input during a spin.
     */
    private boolean started;

    /**
     * Builds the layout row by row: stake field with -/+ buttons, the four quick-edit buttons, the
     * three place buttons, the per-colour bet labels, SPIN, and the back button. The listeners
     * refer to fields such as bet and betRed that are assigned later in this constructor; this
     * works because listeners run only on a click, after construction has finished.
     */
    public RoulettePage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        Table middleRow = new Table();

        minus = new TextButton("-", TextureManager.textButtonStyle_red);
        minus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // An empty field is reset to "0" instead of being stepped, because parsing empty
                // text would give no number.
                if(bet.getText().isEmpty()){
                    bet.setText("0");
                } else {
                    // A step that would go below 0 gives 0.
                    if(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1"))).compareTo(new BigDecimal("0")) == -1){
                        // For example, with 500 diamonds the step is 50, so a stake of 30 becomes
                        // 0 and a stake of 80 becomes 30.
                        bet.setText("0");
                    }else {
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
                if(bet.getText().isEmpty()){
                    bet.setText("0");
                } else {
                    // The step is 10% of the player's current diamonds, not a fixed amount. With
                    // 500 diamonds, a stake of 30 becomes 80. No upper limit is applied here; the
                    // place buttons refuse stakes larger than the balance.
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                }
                super.clicked(event, x, y);
            }
        });

        bet = new TextFieldBetter("0.00", TextureManager.textFieldStyle_towerBet);
        bet.setAlignment(Align.center);

        middleRow.add(minus).expandX().right().size(GambleRPG.getResponsiveHeight(74));
        middleRow.add(bet).expandX().height(GambleRPG.getResponsiveHeight(85)).padRight(GambleRPG.getResponsiveWidth(10)).padLeft(GambleRPG.getResponsiveWidth(10)).width(GambleRPG.getResponsiveWidth(435));
        middleRow.add(plus).expandX().left().size(GambleRPG.getResponsiveHeight(74));

        this.add(middleRow).expandX().center().padTop(GambleRPG.getResponsiveHeight(225));

        this.row();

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
                // Unlike minus and plus, the 1/2, x2 and ALL-IN buttons leave an empty field
                // unchanged and return early.
                if(bet.getText().isEmpty()) return;
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).divide(new BigDecimal("2"))));
                super.clicked(event, x, y);
            }
        });

        doubl = new TextButton("x2", TextureManager.textButtonStyle_purpleTowers);
        doubl.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) return;
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal("2"))));
                super.clicked(event, x, y);
            }
        });

        allin = new TextButton("ALL-IN", TextureManager.textButtonStyle_purpleTowers);
        allin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) return;
                // Sets the stake to 99% of the balance, whatever was typed before. With 200
                // diamonds this gives 198.
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds.multiply(new BigDecimal("0.99"))));
                super.clicked(event, x, y);
            }
        });

        Table smallButtonss = new Table();
        smallButtonss.add(clear).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        smallButtonss.add(half).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        smallButtonss.add(doubl).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(23));
        smallButtonss.add(allin).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45));

        this.add(smallButtonss).expandX().padTop(GambleRPG.getResponsiveHeight(12));

        placeRed = new TextButton("Bet 47% - 2x", TextureManager.textButtonStyle_red);
        placeRed.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) return;

                // The stake is read from the field at click time, so the same stake can be placed
                // several times in a row and accumulates in mybetRed.
                BigDecimal bettedBet = GameScreen.getDisplayDiamondsToValue(bet.getText());

                // A bet is accepted only between spins and only when the balance covers it. A
                // stake equal to the whole balance passes, because compareTo returns 0. The place
                // buttons are never disabled, so this check is what blocks bets during a spin.
                if(!started && GameScreen.diamonds.compareTo(bettedBet) >= 0) {

                    // Diamonds are deducted as soon as the bet is placed. A winning payout in draw
                    // therefore returns the stake as part of the multiplied amount.
                    GameScreen.giveDiamonds(bettedBet.multiply(new BigDecimal("-1")));

                    mybetRed = mybetRed.add(bettedBet);
                    betRed.setText("Your bet " + GameScreen.getDisplayDiamonds(mybetRed));
                }

                super.clicked(event, x, y);
            }
        });

        placeGreen = new TextButton("Bet 6% - 10x", TextureManager.textButtonStyle_green);
        placeGreen.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) return;

                BigDecimal bettedBet = GameScreen.getDisplayDiamondsToValue(bet.getText());

                // Same rules as the red button: no bets during a spin, and the stake must not
                // exceed the balance.
                if(!started && GameScreen.diamonds.compareTo(bettedBet) >= 0) {

                    GameScreen.giveDiamonds(bettedBet.multiply(new BigDecimal("-1")));

                    mybetGreen = mybetGreen.add(bettedBet);
                    betGreen.setText("Your bet " + GameScreen.getDisplayDiamonds(mybetGreen));
                }

                super.clicked(event, x, y);
            }
        });

        placeBlue = new TextButton("Bet 47% - 2x", TextureManager.textButtonStyle_blue);
        placeBlue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) return;

                BigDecimal bettedBet = GameScreen.getDisplayDiamondsToValue(bet.getText());

                // Same rules as the red button: no bets during a spin, and the stake must not
                // exceed the balance.
                if(!started && GameScreen.diamonds.compareTo(bettedBet) >= 0) {

                    GameScreen.giveDiamonds(bettedBet.multiply(new BigDecimal("-1")));

                    mybetBlue = mybetBlue.add(bettedBet);
                    betBlue.setText("Your bet " + GameScreen.getDisplayDiamonds(mybetBlue));
                }

                super.clicked(event, x, y);
            }
        });

        Table placeTable = new Table();
        placeTable.add(placeRed).expandX().center().width(GambleRPG.getResponsiveWidth(193)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(12));
        placeTable.add(placeGreen).expandX().center().width(GambleRPG.getResponsiveWidth(193)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(12));
        placeTable.add(placeBlue).expandX().center().width(GambleRPG.getResponsiveWidth(193)).height(GambleRPG.getResponsiveHeight(45));

        this.row();
        this.add(placeTable).expandX().padTop(GambleRPG.getResponsiveHeight(12));

        betRed = new Label("Your bet 0", TextureManager.labelStyle_statsRight);
        betRed.setAlignment(Align.center);
        betGreen = new Label("Your bet 0", TextureManager.labelStyle_statsRight);
        betGreen.setAlignment(Align.center);
        betBlue = new Label("Your bet 0", TextureManager.labelStyle_statsRight);
        betBlue.setAlignment(Align.center);

        Table betTable = new Table();
        betTable.add(betRed).expandX().center().width(GambleRPG.getResponsiveWidth(193)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(12));
        betTable.add(betGreen).expandX().center().width(GambleRPG.getResponsiveWidth(193)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(12));
        betTable.add(betBlue).expandX().center().width(GambleRPG.getResponsiveWidth(193)).height(GambleRPG.getResponsiveHeight(45));

        this.row();
        this.add(betTable).expandX().padTop(GambleRPG.getResponsiveHeight(2));

        spin = new TextButton("SPIN", TextureManager.textButtonStyle_rouletteGreen);
        spin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Ignores clicks while a spin is running. draw clears started once the wheel stops
                // and re-enables the controls.
                if(!started) {

                    started = true;
                    speedUp = true;

                    bet.setDisabled(true);
                    minus.setDisabled(true);
                    plus.setDisabled(true);
                    spin.setDisabled(true);
                    spin.setText("SPINNING");
                    spin.setStyle(TextureManager.textButtonStyle_rouletteGreenDisabled);

                    // The top speed, in degrees per frame, is picked once per spin. draw
                    // accelerates until speed exceeds it. With a maxSpeed of 9, acceleration takes
                    // about 0.9 s and the slowdown about 1.8 s.
                    maxSpeed = GameScreen.randomNumber(6, 12);

                }

                super.clicked(event, x, y);
            }
        });

        this.row();
        this.add(spin).padTop(GambleRPG.getResponsiveHeight(42)).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94)).expandX().center();

        this.row();

        this.add(getBack()).expand().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(170)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);
        this.top();
        this.setWidth(GambleRPG.STARTING_WIDTH);
        this.setHeight(GambleRPG.STARTING_HEIGHT);

        // With speedUp false and speed at its default of 0, the idle path in draw clamps speed
        // back to 0 every frame, so the wheel stays still until SPIN is pressed.
        speedUp = false;
    }

    /**
     * Drives the whole game each frame. It updates speed, settles the round when the wheel stops,
     * rotates and draws the wheel and its overlays, works out the colour under the arrow, and
     * finally draws the table widgets on top through super.draw.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {

        if(speedUp) {

            // Acceleration is 10 degrees per frame per second, twice the deceleration rate, so the
            // slowdown lasts about twice as long as the spin-up.
            speed += Gdx.graphics.getDeltaTime() * 10;
            if(speed > maxSpeed) {
                speedUp = false;
            }
        } else {

            // While idle this branch runs every frame too; it pushes speed below zero, and the
            // clamp below sets it back to 0.
            speed -= Gdx.graphics.getDeltaTime() * 5;
            if(speed <= 0) {

                speed = 0;

                // Settlement happens only once per spin, because started is cleared at once. It
                // uses currentColor from the previous frame. Since speed is now 0, the wheel does
                // not move this frame, so that colour is the final sector.
                if(started){

                    started = false;

                    if(currentColor == 0) {

                        // Experience is based on the net gain: payout minus stake, which is 9x the
                        // stake for green.
                        GameScreen.giveExp(GameScreen.howMuchExpGive(1, mybetGreen.multiply(new BigDecimal("10")).subtract(mybetGreen)), true);
                        // Returns 10x the green stake. With a stake of 5 that was already
                        // deducted, the player gets 50 back, a net gain of 45. A stake of zero
                        // credits nothing.
                        GameScreen.giveDiamonds(mybetGreen.multiply(new BigDecimal("10")));

                        // The green-win statistic counts only rounds where green actually held a
                        // stake. ROULETTE_MADE below grows by the gross payout, which is zero when
                        // nothing was staked.
                        if(mybetGreen.compareTo(new BigDecimal("0")) > 0) {
                            GameScreen.ROULETTE_GREEN = GameScreen.ROULETTE_GREEN.add(new BigDecimal("1"));
                        }
                        // Each statistic is saved and flushed as soon as it changes, so the values
                        // persist even if the game closes mid-session.
                        GameScreen.savedData.putString("statRouletteGreenn", GameScreen.ROULETTE_GREEN.toString());
                        GameScreen.savedData.flush();

                        GameScreen.ROULETTE_MADE = GameScreen.ROULETTE_MADE.add(mybetGreen.multiply(new BigDecimal("10")));
                        GameScreen.savedData.putString("statRouletteMade", GameScreen.ROULETTE_MADE.toString());
                        GameScreen.savedData.flush();
                    } else if(currentColor == 1) {

                        // Blue pays 2x: the net gain used for experience equals the stake, and
                        // twice the stake is credited back.
                        GameScreen.giveExp(GameScreen.howMuchExpGive(1, mybetBlue.multiply(new BigDecimal("2")).subtract(mybetBlue)), true);
                        GameScreen.giveDiamonds(mybetBlue.multiply(new BigDecimal("2")));

                        if(mybetBlue.compareTo(new BigDecimal("0")) > 0) {
                            GameScreen.ROULETTE_BLUE = GameScreen.ROULETTE_BLUE.add(new BigDecimal("1"));
                        }
                        GameScreen.savedData.putString("statRouletteBluee", GameScreen.ROULETTE_BLUE.toString());
                        GameScreen.savedData.flush();

                        GameScreen.ROULETTE_MADE = GameScreen.ROULETTE_MADE.add(mybetBlue.multiply(new BigDecimal("2")));
                        GameScreen.savedData.putString("statRouletteMade", GameScreen.ROULETTE_MADE.toString());
                        GameScreen.savedData.flush();
                    } else if(currentColor == 2) {

                        // Red pays 2x, the same as blue: the net gain equals the stake, and twice
                        // the stake is credited back.
                        GameScreen.giveExp(GameScreen.howMuchExpGive(1, mybetRed.multiply(new BigDecimal("2")).subtract(mybetRed)), true);
                        GameScreen.giveDiamonds(mybetRed.multiply(new BigDecimal("2")));

                        if(mybetRed.compareTo(new BigDecimal("0")) > 0) {
                            GameScreen.ROULETTE_RED = GameScreen.ROULETTE_RED.add(new BigDecimal("1"));
                        }
                        GameScreen.savedData.putString("statRouletteRedd", GameScreen.ROULETTE_RED.toString());
                        GameScreen.savedData.flush();

                        GameScreen.ROULETTE_MADE = GameScreen.ROULETTE_MADE.add(mybetRed.multiply(new BigDecimal("2")));
                        GameScreen.savedData.putString("statRouletteMade", GameScreen.ROULETTE_MADE.toString());
                        GameScreen.savedData.flush();
                    }

                    // Re-enables the controls the spin listener disabled. The quick-edit and place
                    // buttons were never disabled.
                    bet.setDisabled(false);
                    minus.setDisabled(false);
                    plus.setDisabled(false);
                    spin.setDisabled(false);
                    spin.setText("SPIN");
                    // Clearing all three totals drops the stakes on the colours that lost, since
                    // they were deducted when placed and are not refunded.
                    mybetBlue = new BigDecimal("0");
                    mybetGreen = new BigDecimal("0");
                    mybetRed = new BigDecimal("0");
                    // These labels show the raw BigDecimal "0" rather than the getDisplayDiamonds
                    // format used when a bet is placed.
                    betBlue.setText("Your bet " + mybetBlue);
                    betRed.setText("Your bet " + mybetRed);
                    betGreen.setText("Your bet " + mybetGreen);
                    spin.setStyle(TextureManager.textButtonStyle_rouletteGreen);
                }
            }
        }

        // The cast to int drops the fraction of each step. For a whole, non-negative rotation, the
        // wheel stops moving visibly once speed falls below 1, before speed reaches 0 and the
        // round settles.
        TextureManager.wheel.setRotation((int)(TextureManager.wheel.getRotation() + speed));

        // A single subtraction is enough because each frame adds at most about maxSpeed degrees.
        // For example, 355 plus 9 gives 364, which becomes 4, keeping rotation in 0..359 for the
        // sector lookup.
        if(TextureManager.wheel.getRotation() >= 360) {
            TextureManager.wheel.setRotation(TextureManager.wheel.getRotation() - 360);
        }

        TextureManager.wheel.setSize(GambleRPG.getResponsiveHeight(400), GambleRPG.getResponsiveHeight(400));
        // Centres the wheel horizontally and places its centre at STARTING_HEIGHT / 1.6, which is
        // 62.5% of the way up the page.
        TextureManager.wheel.setPosition(getX() + GambleRPG.STARTING_WIDTH / 2f - TextureManager.wheel.getWidth() /2f, getY() + GambleRPG.STARTING_HEIGHT / 1.6f - TextureManager.wheel.getWidth() / 2f);
        // The origin is set to the wheel's centre so that setRotation spins it in place instead of
        // around a corner.
        TextureManager.wheel.setOrigin(TextureManager.wheel.getWidth() / 2, TextureManager.wheel.getHeight() / 2);
        TextureManager.wheel.draw(batch);

        TextureManager.wheelArrow.setSize(GambleRPG.getResponsiveHeight(40), GambleRPG.getResponsiveHeight(30));
        // Places the arrow at the top centre of the wheel, with half its height overlapping the
        // rim.
        TextureManager.wheelArrow.setPosition(TextureManager.wheel.getX() + TextureManager.wheel.getWidth() / 2f - TextureManager.wheelArrow.getWidth() / 2f, TextureManager.wheel.getY() + TextureManager.wheel.getHeight() - TextureManager.wheelArrow.getHeight() / 2f);
        TextureManager.wheelArrow.draw(batch);

        // The wheel has 16 sectors of 22.5 degrees; sectors 3 and 4 are green, the rest alternate blue and red
        if((int)(TextureManager.wheel.getRotation() / 22.5f) == 3 || (int)(TextureManager.wheel.getRotation() / 22.5f) == 4){
            TextureManager.avatarborder.setColor(TextureManager.skin.getColor("green"));
            currentColor = 0;
        }else{
            // Outside the green sectors, even sector indices are blue and odd ones are red. For
            // example, rotation 50 gives index 2, which is blue; rotation 30 gives index 1, which
            // is red; rotation 100 gives index 4, which is caught above as green. This leaves
            // seven blue sectors, seven red and two green.
            if((int)(TextureManager.wheel.getRotation() / 22.5f) % 2 == 0) {
                TextureManager.avatarborder.setColor(TextureManager.skin.getColor("blue"));
                currentColor = 1;
            }
            else{
                TextureManager.avatarborder.setColor(TextureManager.skin.getColor("red"));
                currentColor = 2;
            }
        }

        // Because red and blue alternate, almost every sector boundary changes the colour and
        // plays a tick. The exception is 3 to 4, where both sectors are green. The volume comes
        // from the saved "volume" setting and defaults to 1.
        if(prevColor != currentColor) {
            GambleRPG.rouletteSound.play(GambleRPG.savedData.getFloat("volume", 1f));
            prevColor = currentColor;
        }

        // The border is tinted with the current sector colour above and sits over the centre of
        // the wheel.
        TextureManager.avatarborder.setSize(GambleRPG.getResponsiveHeight(250), GambleRPG.getResponsiveHeight(250));
        TextureManager.avatarborder.setPosition(TextureManager.wheel.getX() + TextureManager.wheel.getWidth() /2f - TextureManager.avatarborder.getWidth() / 2f, TextureManager.wheel.getY() + TextureManager.wheel.getHeight() / 2f - TextureManager.avatarborder.getHeight() / 2f);
        TextureManager.avatarborder.draw(batch);

        TextureManager.avatar.setSize(TextureManager.avatarborder.getWidth() - GambleRPG.getResponsiveHeight(12), TextureManager.avatarborder.getHeight() - GambleRPG.getResponsiveHeight(12));
        // The avatar is inset by 12 responsive units in total, 6 on each side, so the tinted
        // border shows around it.
        TextureManager.avatar.setPosition(TextureManager.avatarborder.getX() + GambleRPG.getResponsiveHeight(12) / 2f, TextureManager.avatarborder.getY() + GambleRPG.getResponsiveHeight(12) / 2f);
        TextureManager.avatar.draw(batch);

        // The grey panel is 2% wider than the wheel and half its height, drawn after the wheel so
        // it covers the wheel's lower part.
        TextureManager.bg_grey.setSize(TextureManager.wheel.getWidth() * 1.02f, (TextureManager.wheel.getHeight() * 1.02f) / 2);
        TextureManager.bg_grey.setPosition(TextureManager.wheel.getX() * 0.99f, TextureManager.wheel.getY() * 0.99f);
        TextureManager.bg_grey.draw(batch);

        // super.draw is called last, so the table widgets are drawn on top of the wheel sprites.
        super.draw(batch, parentAlpha);
    }
}
