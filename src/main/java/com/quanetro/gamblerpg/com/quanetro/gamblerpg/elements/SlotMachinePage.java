/*
 * Builds the slot machine screen: a jackpot display, three slot machines, a payout legend and a
 * row of bet controls, with the inherited back button placed at the bottom. The jackpot is a
 * static BigDecimal with three sources: it is loaded from saved data, replaced by the server's pot
 * value in refreshJackpot, and raised locally by increaseJackpot on spin clicks. Both of the last
 * two paths save it back and update label_jackpot. Every bet button rewrites the text of the bet
 * field, and the spin buttons read that text back as a value when clicked. Both jackpot methods
 * throttle themselves with timestamps, so calls inside their waiting window do nothing.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class SlotMachinePage extends SubPage {

    /**
     * Static, so every instance shares it, and each constructor call resets it from saved data
     * before the server value arrives.
     */
    public static BigDecimal current_jackpot;
    /**
     * The earliest time, in epoch milliseconds, at which the next increase is allowed. Starts at 0,
     * so the first spin always goes through.
     */
    private long nextJackpotIncreaseTime;
    /**
     * The earliest time of the next allowed refresh.
     */
    private long nextJackpotRefreshTime;

    private Label label_jackpot;
    private BigDecimal myBet;

    private SlotMachine slotMachine0;
    private SlotMachine slotMachine1;
    private SlotMachine slotMachine2;

    private TextFieldBetter bet;
    private TextButton plus;
    private TextButton minus;
    private TextButton clear;
    private TextButton half;
    private TextButton doubl;
    private TextButton allin;

    private boolean started;

    public SlotMachinePage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        // Falls back to 100000 when no jackpot has been saved. It must be set before label_jackpot
        // is built a few lines down, because that label displays it.
        current_jackpot = new BigDecimal(GameScreen.savedData.getString("jackpot", "100000"));

        Table table_all = new Table();
        {
            Table table_jackpot = new Table();
            {
                table_jackpot.add(new Label("Current jackpot", TextureManager.label_18)).padTop(-GambleRPG.getResponsiveHeight(115));
                table_jackpot.row();

                Table table_display_jackpot = new Table();
                {
                    label_jackpot = new Label(GameScreen.getDisplayDiamonds(current_jackpot), TextureManager.label_36);
                    Image diamond = new Image(TextureManager.diamond);

                    table_display_jackpot.add(label_jackpot).pad(GambleRPG.SCALE_Y * 5);
                    table_display_jackpot.add(diamond).size(GambleRPG.SCALE_Y * 38, GambleRPG.SCALE_Y * 32);

                    table_display_jackpot.setTransform(true);

                    // Cycles the colour red, green, cyan forever, one second per step. The diamond
                    // image gets the same sequence, so both change colour together.
                    label_jackpot.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED, 1), Actions.color(Color.GREEN, 1), Actions.color(Color.CYAN, 1))));
                    diamond.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED, 1), Actions.color(Color.GREEN, 1), Actions.color(Color.CYAN, 1))));
                }
                table_jackpot.add(table_display_jackpot).padTop(-GambleRPG.getResponsiveHeight(50));

                table_jackpot.row();
                Label label_last_winner = new Label("", TextureManager.label_18);

                table_jackpot.add(label_last_winner);

                // Called after label_jackpot exists, because the server reply writes to it. Since
                // nextJackpotRefreshTime starts at 0, this first call always sends the request.
                refreshJackpot();
                // HTTP callbacks run off the render thread, so the label change is posted with
                // postRunnable. The reply is read as a JSON array of objects, each holding winner
                // and amount strings.
                Gdx.net.sendHttpRequest(GambleRPG.quanetroAPI("getlastjackpot"), new Net.HttpResponseListener() {
                    @Override
                    public void handleHttpResponse(final Net.HttpResponse httpResponse) {
                        String response = httpResponse.getResultAsString();
                        System.out.println(response);

                        final JsonValue result = new JsonReader().parse(response);
                        if (result != null) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // Every entry overwrites the same label, so only the last
                                    // element of the array stays visible. An empty array leaves
                                    // the label blank.
                                    for (int i = 0; i < result.size; i++) {
                                        label_last_winner.setText("Last winner: " + result.get(i).getString("winner") + " (" + GameScreen.getDisplayDiamonds(new BigDecimal(result.get(i).getString("amount"))) + ")");
                                    }
                                }
                            });
                        }
                    }

                    // On failure or cancellation the last-winner label keeps its empty text.
                    @Override
                    public void failed(Throwable t) {

                    }

                    @Override
                    public void cancelled() {

                    }
                });

            }

            Table table_slot_machines = new Table();
            {
                myBet = new BigDecimal("0");
                slotMachine0 = new SlotMachine(0);
                slotMachine1 = new SlotMachine(4);
                slotMachine2 = new SlotMachine(8);

                // The bet field is assigned further down the constructor, and the listeners read
                // it only when clicked, after construction has finished. Each spin click also
                // tries to raise the jackpot, subject to increaseJackpot's 30 second wait.
                slotMachine0.spin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        slotMachine0.startSpinning(GameScreen.getDisplayDiamondsToValue(bet.getText()));
                        increaseJackpot(GameScreen.getDisplayDiamondsToValue(bet.getText()));
                        super.clicked(event, x, y);
                    }
                });

                slotMachine1.spin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        slotMachine1.startSpinning(GameScreen.getDisplayDiamondsToValue(bet.getText()));
                        increaseJackpot(GameScreen.getDisplayDiamondsToValue(bet.getText()));
                        super.clicked(event, x, y);
                    }
                });

                slotMachine2.spin.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        slotMachine2.startSpinning(GameScreen.getDisplayDiamondsToValue(bet.getText()));
                        increaseJackpot(GameScreen.getDisplayDiamondsToValue(bet.getText()));
                        super.clicked(event, x, y);
                    }
                });

                table_slot_machines.add(slotMachine0).size(GambleRPG.SCALE_Y * 302, GambleRPG.SCALE_Y * 161).pad(GambleRPG.SCALE_Y * 5);
                table_slot_machines.row();
                table_slot_machines.add(slotMachine1).size(GambleRPG.SCALE_Y * 302, GambleRPG.SCALE_Y * 161).pad(GambleRPG.SCALE_Y * 5);
                table_slot_machines.row();
                table_slot_machines.add(slotMachine2).size(GambleRPG.SCALE_Y * 302, GambleRPG.SCALE_Y * 161).pad(GambleRPG.SCALE_Y * 5);
            }

            Table table_payout = new Table();
            {
                table_payout.add(new Label("To win jackpot you need", TextureManager.label_18)).colspan(2).pad(GambleRPG.SCALE_Y * 5);

                Table table_cashbacks = new Table();
                {
                    // Three copies of the first cashback symbol show the jackpot combination.
                    for (int i = 0; i < 3; i++) {
                        table_cashbacks.add(new Image(TextureManager.slotCashbacks.get(0).drawable)).size(GambleRPG.SCALE_Y * 40).pad(GambleRPG.SCALE_Y * 5);
                    }
                }

                table_payout.row();
                table_payout.add(table_cashbacks).colspan(2).expandX().fillX().center().padBottom(GambleRPG.SCALE_Y * 10);

                table_payout.row();
                table_payout.add(new Label("Payout rates", TextureManager.label_18)).colspan(2).pad(GambleRPG.SCALE_Y * 5);

                table_payout.row();
                // Lays the payout rates out in two columns, because a row break follows every
                // second entry. Five symbols therefore give rows of two, two and one.
                for (int i = 0; i < TextureManager.slotCashbacks.size(); i++) {
                    Table table_cashback_line = new Table();
                    {
                        table_cashback_line.add(new Image(TextureManager.slotCashbacks.get(i).drawable)).size(40 * GambleRPG.SCALE_Y);
                        table_cashback_line.add(new Label(TextureManager.slotCashbacks.get(i).multiplier + "x", TextureManager.label_24)).pad(GambleRPG.SCALE_Y * 5);

                    }
                    table_payout.add(table_cashback_line).pad(GambleRPG.SCALE_Y * 10);

                    if ((i + 1) % 2 == 0) {
                        table_payout.row();
                    }

                }

                table_payout.row();
                Table table_cashback_combo = new Table();
                {

                    table_cashback_combo.add(new Label("Payout example", TextureManager.label_18)).colspan(
                            6).pad(GambleRPG.SCALE_Y * 5);
                    table_cashback_combo.row();
                    table_cashback_combo.add(new Image(TextureManager.slotCashbacks.get(0).drawable)).size(GambleRPG.SCALE_Y * 24);
                    table_cashback_combo.add(new Label("x", TextureManager.label_18)).pad(GambleRPG.SCALE_Y * 5);

                    table_cashback_combo.add(new Image(TextureManager.slotCashbacks.get(3).drawable)).size(GambleRPG.SCALE_Y * 24);
                    table_cashback_combo.add(new Label("x", TextureManager.label_18)).pad(GambleRPG.SCALE_Y * 5);

                    table_cashback_combo.add(new Image(TextureManager.slotCashbacks.get(TextureManager.slotCashbacks.size() - 1).drawable)).size(GambleRPG.SCALE_Y * 24);
                    // Multiplies the multipliers of the first, fourth and last symbols and rounds
                    // up to two decimals, so the list needs at least four entries. For multipliers
                    // 2, 0.5 and 1.25 the label reads "= 1.25x", while a raw product of 1.231
                    // would show 1.24x.
                    Label result = new Label("= " + new BigDecimal(String.valueOf(TextureManager.slotCashbacks.get(0).multiplier)).multiply(new BigDecimal(String.valueOf(TextureManager.slotCashbacks.get(3).multiplier))).multiply(new BigDecimal(String.valueOf(TextureManager.slotCashbacks.get(TextureManager.slotCashbacks.size() - 1).multiplier))).setScale(2, RoundingMode.CEILING) + "x", TextureManager.label_18);
                    table_cashback_combo.add(result).pad(GambleRPG.SCALE_Y * 5);

                }

                table_payout.add(table_cashback_combo).colspan(2).padTop(GambleRPG.SCALE_Y * 10);

            }

            // The jackpot spans both columns of table_all, and the next row places the slot
            // machines and the payout legend side by side.
            table_all.add(table_jackpot).padBottom(GambleRPG.SCALE_Y * 10).colspan(2).padBottom(GambleRPG.SCALE_Y * -32);
            table_all.row();


            table_all.add(table_slot_machines).expand().fill().right().pad(GambleRPG.SCALE_Y * 50);
            table_all.add(table_payout).expand().fill().left();
        }
        add(table_all).expand().fill().pad(GambleRPG.SCALE_Y * 30).padTop(GambleRPG.SCALE_Y * -5);
        row();

        Table table_all_bet = new Table();
        {
            minus = new TextButton("-", TextureManager.textButtonStyle_red);
            minus.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Empty text becomes 0 instead of being parsed. Otherwise the step is a tenth
                    // of the player's diamonds: with 1000 diamonds a bet of 250 drops to 150. A
                    // bet of 50 would go below zero, so it is set to 0 instead.
                    if (bet.getText().isEmpty()) {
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
                    // Each click adds a tenth of the player's diamonds, so with 1000 diamonds a
                    // bet of 150 becomes 250. Empty text is set to 0 without adding anything.
                    if (bet.getText().isEmpty()) {
                        bet.setText("0");
                    } else {
                        bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                    }
                    super.clicked(event, x, y);
                }
            });

            // Its text is the bet. The buttons on this page read and rewrite it, and the spin
            // buttons convert it to a value when clicked.
            bet = new TextFieldBetter("0.00", TextureManager.textFieldStyle_towerBet);
            bet.setAlignment(Align.center);

            table_all_bet.add(minus).expandX().right().size(GambleRPG.getResponsiveHeight(74));
            table_all_bet.add(bet).expandX().height(GambleRPG.getResponsiveHeight(85)).
                    padRight(GambleRPG.getResponsiveWidth(10)).padLeft(GambleRPG.getResponsiveWidth(10)).width(GambleRPG.getResponsiveWidth(435));
            table_all_bet.add(plus).expandX().left().size(GambleRPG.getResponsiveHeight(74));

        }
        add(table_all_bet).expand().center().bottom().padTop(GambleRPG.SCALE_Y * -50);

        row();
        Table table_all_betdetails = new Table();
        {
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
                    // An empty field is left alone, and the click is not passed on to super.
                    // Dividing by 2 always gives a terminating decimal, so BigDecimal.divide
                    // without a scale cannot throw here; 12.5 becomes 6.25.
                    if (bet.getText().isEmpty()) return;

                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).divide(new BigDecimal("2"))));
                    super.clicked(event, x, y);
                }
            });
            doubl = new TextButton("x2", TextureManager.textButtonStyle_purpleTowers);
            doubl.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (bet.getText().isEmpty()) return;

                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal("2"))));
                    super.clicked(event, x, y);
                }
            });

            allin = new TextButton("ALL-IN", TextureManager.textButtonStyle_purpleTowers);
            allin.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Sets the bet to 99% of the player's diamonds whatever its current value, so
                    // 2000 diamonds give 1980. Like 1/2 and x2, it does nothing while the field is
                    // empty.
                    if (bet.getText().isEmpty()) return;
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds.multiply(new BigDecimal("0.99"))));
                    super.clicked(event, x, y);
                }
            });

            table_all_betdetails.add(clear).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
            table_all_betdetails.add(half).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
            table_all_betdetails.add(doubl).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(23));
            table_all_betdetails.add(allin).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45));

        }
        add(table_all_betdetails).expandX().center().padTop(GambleRPG.getResponsiveHeight(25));

        row();
        // Places the back button built by SubPage across four columns at the bottom. The page size
        // is then fixed to the starting screen size.
        add(getBack()).expand().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(25)).colspan(4);
        top();
        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);

    }

    public void increaseJackpot(final BigDecimal bet) {
        // The increase is 500 times a random integer from 1 to 8, so it ranges from 500 to 4000 in
        // steps of 500.
        BigDecimal add = new BigDecimal("500").multiply(new BigDecimal(new Random().nextInt(8) + 1));
        if (add.compareTo(new BigDecimal(0)) == -1) {
            return;
        }

        // This check comes after the random amount is drawn but before anything changes. A click
        // inside the wait window therefore leaves the jackpot, saved data and label untouched.
        if (nextJackpotIncreaseTime > System.currentTimeMillis()) {
            return;
        }

        // Updated locally and saved right away, so the displayed pot grows before the server hears
        // about it.
        current_jackpot = current_jackpot.add(add);
        GameScreen.savedData.putString("jackpot", current_jackpot.toString());
        GameScreen.savedData.flush();
        label_jackpot.setText(GameScreen.getDisplayDiamonds(current_jackpot));

        // Opens a 30 second window in which further spins add nothing.
        nextJackpotIncreaseTime = System.currentTimeMillis() + 30000;

        // Reports the same amount to the server with one decimal place, so 1500 is sent as
        // increasepot=1500.0. No listener is given, so the reply is not read.
        Gdx.net.sendHttpRequest(GambleRPG.quanetroAPI("increasepot=" + add.setScale(1, RoundingMode.CEILING)), null);
    }

    public void refreshJackpot() {
        // The timestamp moves 60 seconds ahead before the request is sent. Calls during that
        // minute send nothing, even while the first reply is still pending.
        if (nextJackpotRefreshTime > System.currentTimeMillis()) {
            return;
        }

        nextJackpotRefreshTime = System.currentTimeMillis() + 60000;

        Gdx.net.sendHttpRequest(GambleRPG.quanetroAPI("getpot"), new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(final Net.HttpResponse httpResponse) {
                final String answer = httpResponse.getResultAsString();
                System.out.println(answer);
                // Parsing and UI changes run on the render thread. A reply that is not a plain
                // number makes the BigDecimal constructor throw, which is caught, so the jackpot,
                // label and saved value keep their previous state.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            current_jackpot = new BigDecimal(answer);
                            label_jackpot.setText(GameScreen.getDisplayDiamonds(current_jackpot));
                            GameScreen.savedData.putString("jackpot", current_jackpot.toString());
                            GameScreen.savedData.flush();

                        } catch (Exception ignored) {

                        }
                    }
                });
            }

            // On failure the jackpot shown stays the last locally saved value. No new request goes
            // out until a call comes after the 60 second window.
            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });

    }

    /**
     * act and draw only delegate to the superclass, and closing the page is handled by
     * SubPage.act.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {


        super.draw(batch, parentAlpha);
    }
}
