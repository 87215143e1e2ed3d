/*
 * Runs a coin-flip bet. The player picks a face with two coin buttons, sets a bet with step
 * buttons or the text field, and presses FLIP, which deducts the bet and sets started. Each frame,
 * act() then animates the coin's height and vertical scale, swaps the face image whenever the
 * shrinking scale crosses zero, and, once the coin lands, pays twice the bet on a match and saves
 * the stats. draw() renders the coin above the page center from the fields that act() updates.
 * While started is true, the face choice is locked and a new flip cannot begin.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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

public class CoinflipPage extends SubPage {

    /**
     * True while the coin's vertical scale is shrinking, false while it grows back.
     */
    private boolean coinScaleLowerIt;
    /**
     * The vertical scale that draw() applies to the coin. It starts at 1, and a negative value
     * mirrors the image vertically.
     */
    private float coinScaleY;
    /**
     * height is this flip's peak, currentHeight the animated value; peakReached stays true while
     * the coin falls.
     */
    private float height, currentHeight;
    private boolean peakReached;
    /**
     * Set by an accepted FLIP and cleared by the landing branch in act().
     */
    private boolean started;
    /**
     * The face currently shown. It is compared by reference with TextureManager.image_coin0 and
     * image_coin1 to decide the result.
     */
    private Image imageCoin;

    private TextFieldBetter bet;
    /**
     * The bet read from the field at the moment FLIP was pressed, kept so act() can pay it out.
     */
    private BigDecimal myBet;
    private TextButton minus, plus, clear, half, doubl, allin, spin;

    private Table table_choose;
    private Button button_coin0, button_coin1;
    /**
     * false means coin0 is chosen and true means coin1. The default of false matches coin1
     * starting dimmed.
     */
    private boolean myBetCoin;

    /**
     * Shows the outcome of the last flip, in green for a win or red for a loss.
     */
    private Label label_winning;

    public CoinflipPage(final Table parentPage, String name, String style) {
        super(parentPage, name, style);

        Table betTable = new Table();

        minus = new TextButton("-", TextureManager.textButtonStyle_red);
        minus.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // An empty field is reset to "0" instead of being stepped down.
                if (bet.getText().isEmpty()) bet.setText("0");
                else {
                    // The bet steps down by 10% of the balance, but not below 0. With a balance
                    // of 1000 and a bet of 150, the bet becomes 50, then 0.
                    if (GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1"))).compareTo(new BigDecimal("0")) == -1) bet.setText("0");
                    else {

                        bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                    }
                }
                super.clicked(event, x, y);
            }
        });
        plus = new TextButton("+", TextureManager.textButtonStyle_blue);
        plus.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) bet.setText("0");
                else {
                    // The bet steps up by 10% of the current balance. With a balance of 1000, a
                    // bet of 150 becomes 250.
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                }
                super.clicked(event, x, y);
            }
        });
        // The field starts at "0.00", so FLIP reads a zero bet until the player changes it.
        bet = new TextFieldBetter("0.00", TextureManager.textFieldStyle_towerBet);
        bet.setAlignment(Align.center);

        betTable.add(minus).expandX().right().size(GambleRPG.getResponsiveHeight(74F));
        betTable.add(bet).expandX().height(GambleRPG.getResponsiveHeight(85F)).padRight(GambleRPG.getResponsiveWidth(10F)).padLeft(GambleRPG.getResponsiveWidth(10F)).width(GambleRPG.getResponsiveWidth(435F));
        betTable.add(plus).expandX().left().size(GambleRPG.getResponsiveHeight(74F));

        table_choose = new Table();
        button_coin0 = new Button(TextureManager.buttonStyle_coin0);
        button_coin1 = new Button(TextureManager.buttonStyle_coin1);

        button_coin1.setTransform(true);
        button_coin0.setTransform(true);

        // coin1 starts at quarter alpha so coin0 appears selected, consistent with myBetCoin
        // defaulting to false.
        button_coin1.getColor().a = 0.25F;
        button_coin0.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The face is chosen only between flips.
                if (started) return;
                myBetCoin = false;
                // Over 0.5 seconds, the unchosen face fades to 0.25 alpha and the chosen one
                // returns to full.
                button_coin1.addAction(Actions.alpha(0.25F, 0.5F));
                button_coin0.addAction(Actions.alpha(1F, 0.5F));
                super.clicked(event, x, y);
            }
        });
        button_coin1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The face is chosen only between flips.
                if (started) return;
                myBetCoin = true;
                button_coin0.addAction(Actions.alpha(0.25F, 0.5F));
                button_coin1.addAction(Actions.alpha(1F, 0.5F));
                super.clicked(event, x, y);
            }
        });

        label_winning = new Label("", TextureManager.label_36);
        table_choose.add(label_winning).colspan(2);
        table_choose.row();
        table_choose.add(new Label("Select your coin", TextureManager.label_24)).colspan(2);
        table_choose.row();
        table_choose.add(button_coin0).size(150 * GambleRPG.SCALE_Y).pad(20 * GambleRPG.SCALE_Y);
        table_choose.add(button_coin1).size(150 * GambleRPG.SCALE_Y).pad(20 * GambleRPG.SCALE_Y);

        add(table_choose).padTop(150 * GambleRPG.SCALE_Y);
        row();
        // expand().bottom() pushes the bet row down toward the controls below it, away from the
        // coin chooser.
        add(betTable).expandX().center().padTop(GambleRPG.getResponsiveHeight(20F)).expand().bottom().padTop(40 * GambleRPG.SCALE_Y);
        row();

        clear = new TextButton("CLEAR", TextureManager.textButtonStyle_purpleTowers);
        clear.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                bet.setText("0");
                super.clicked(event, x, y);
            }
        });
        half = new TextButton("1/2", TextureManager.textButtonStyle_purpleTowers);
        half.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Like the x2 and ALL-IN buttons, halving does nothing when the field is empty.
                if (bet.getText().isEmpty()) return;

                // Dividing by 2 always gives a terminating decimal, so BigDecimal.divide without a
                // scale does not throw here.
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).divide(new BigDecimal("2"))));

                super.clicked(event, x, y);
            }
        });
        doubl = new TextButton("x2", TextureManager.textButtonStyle_purpleTowers);
        doubl.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) return;

                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal("2"))));

                super.clicked(event, x, y);
            }
        });
        allin = new TextButton("ALL-IN", TextureManager.textButtonStyle_purpleTowers);
        allin.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bet.getText().isEmpty()) return;

                // ALL-IN ignores the current bet text and sets 99% of the balance. With a balance
                // of 1000, the bet becomes 990.
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds.multiply(new BigDecimal("0.99"))));

                super.clicked(event, x, y);
            }
        });

        Table tableOptions = new Table();
        tableOptions.add(clear).expandX().center().width(GambleRPG.getResponsiveWidth(133F)).height(GambleRPG.getResponsiveHeight(45F)).padRight(GambleRPG.getResponsiveWidth(24F));
        tableOptions.add(half).expandX().center().width(GambleRPG.getResponsiveWidth(133F)).height(GambleRPG.getResponsiveHeight(45F)).padRight(GambleRPG.getResponsiveWidth(24F));
        tableOptions.add(doubl).expandX().center().width(GambleRPG.getResponsiveWidth(133F)).height(GambleRPG.getResponsiveHeight(45F)).padRight(GambleRPG.getResponsiveWidth(23F));
        tableOptions.add(allin).expandX().center().width(GambleRPG.getResponsiveWidth(133F)).height(GambleRPG.getResponsiveHeight(45F));

        add(tableOptions).expandX().padTop(GambleRPG.getResponsiveHeight(12F));

        spin = new TextButton("FLIP", TextureManager.textButtonStyle_crashGreen);
        spin.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (started){
                    //already running
                } else {
                    // The bet is parsed from the field text only at the moment of pressing.
                    myBet = GameScreen.getDisplayDiamondsToValue(bet.getText());
                    // The flip starts only when the balance covers the bet. Otherwise the press
                    // changes nothing.
                    if (GameScreen.diamonds.compareTo(myBet) >= 0){
                        //running
                        started = true;
                        table_choose.addAction(Actions.fadeOut(0.5F));

                        // nextFloat() is in [0, 1), so the flip's peak height falls in [0.5, 1.5).
                        height = new Random().nextFloat() + 0.5F;
                        peakReached = false;

                        // The stake is removed up front by passing the negated bet. A win later
                        // adds twice the bet, so the net gain equals the bet.
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("-1")));

                        // A zero bet still flips but is not counted. The counter is saved either
                        // way.
                        if (myBet.compareTo(new BigDecimal("0")) > 0){
                            GameScreen.COINFLIP_FLIPS++;
                        }
                        GameScreen.savedData.putInteger("statCoinflipFlips", GameScreen.COINFLIP_FLIPS);
                        GameScreen.savedData.flush();


                    } else {
                        //cannot run
                    }
                }
                super.clicked(event, x, y);
            }
        });

        row();
        add(spin).padTop(GambleRPG.getResponsiveHeight(42F)).width(GambleRPG.getResponsiveWidth(603F)).height(GambleRPG.getResponsiveHeight(94F)).expandX().center();
        row();
        // colspan(4) lets the back control span the full width under the other rows.
        add(getBack()).expand().fillX().center().bottom().pad(0F, GambleRPG.getResponsiveWidth(50F), 0F, GambleRPG.getResponsiveWidth(50F)).padBottom(GambleRPG.getResponsiveHeight(180F)).padTop(GambleRPG.getResponsiveHeight(20F)).colspan(4);

        top();

        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);

        // The coin starts flat, at full scale, showing coin0.
        coinScaleY = 1F;
        imageCoin = TextureManager.image_coin0;
    }

    @Override
    public void act(float delta) {
        // Nothing animates until a flip is started, but super.act() still runs every frame so
        // fades and other actions keep playing.
        if (started){
            if (!peakReached){
                // The coin rises at half speed and falls at full speed. With a peak of 1.0, it
                // rises for about 2 seconds and falls for about 1 second.
                if (currentHeight < height) {
                    currentHeight += delta / 2F;
                } else {
                    peakReached = true;
                }
            } else
            {
                // The last step can leave currentHeight slightly below zero, which the landing
                // checks accept through their <= 0 tests.
                if(currentHeight > 0) {
                    currentHeight -= delta;
                }
            }

            if (coinScaleLowerIt){
                // The spin rate grows with height. At height 1, the scale changes by (1+2)*2 = 6
                // per second, and at ground level by 4 per second.
                coinScaleY -= (currentHeight + 2F) * delta * 2F;
                // The flip ends only after the peak has passed, the coin has fallen back to zero,
                // and the scale has reached -0.7 in this shrinking phase.
                if (coinScaleY <= -0.7F && peakReached && currentHeight <= 0F){
                    //STOP
                    started = false;
                    table_choose.addAction(Actions.fadeIn(0.5F));
                    // A win pays twice the stake back, and the label reports the stake itself as
                    // the net gain.
                    if (!myBetCoin && imageCoin == TextureManager.image_coin0){
                        //I WON
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("2")));
                        label_winning.setText("You won +" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.GREEN);

                        // COINFLIP_WON accumulates net winnings and is saved as a string so the
                        // BigDecimal keeps its full precision.
                        GameScreen.COINFLIP_WON = GameScreen.COINFLIP_WON.add(myBet);
                        GameScreen.savedData.putString("statCoinflipWon", GameScreen.COINFLIP_WON.toString());
                        GameScreen.savedData.flush();
                    } else if(!myBetCoin && imageCoin == TextureManager.image_coin1){
                        //I LOST
                        label_winning.setText("You lost -" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.RED);
                    }
                    if(myBetCoin && imageCoin == TextureManager.image_coin1){
                        //I WON
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("2")));
                        label_winning.setText("You won +" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.GREEN);

                        GameScreen.COINFLIP_WON = GameScreen.COINFLIP_WON.add(myBet);
                        GameScreen.savedData.putString("statCoinflipWon", GameScreen.COINFLIP_WON.toString());
                        GameScreen.savedData.flush();
                    } else if (myBetCoin && imageCoin == TextureManager.image_coin0){
                        //I LOST
                        label_winning.setText("You lost -" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.RED);
                    }
                }
            } else {
                // In the growing phase, landing requires the scale to reach 0.7 once the coin is
                // back at height zero. The outcome rules are the same as in the shrinking branch.
                coinScaleY += (currentHeight + 2F) * delta * 2F;
                if (coinScaleY >= 0.7F && peakReached && currentHeight <= 0F){
                    //STOP
                    started = false;
                    table_choose.addAction(Actions.fadeIn(0.5F));
                    if (!myBetCoin && imageCoin == TextureManager.image_coin0){
                        //I WON
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("2")));
                        label_winning.setText("You won +" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.GREEN);

                        GameScreen.COINFLIP_WON = GameScreen.COINFLIP_WON.add(myBet);
                        GameScreen.savedData.putString("statCoinflipWon", GameScreen.COINFLIP_WON.toString());
                        GameScreen.savedData.flush();
                    } else if(!myBetCoin && imageCoin == TextureManager.image_coin1){
                        //I LOST
                        label_winning.setText("You lost -" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.RED);
                    }
                    if(myBetCoin && imageCoin == TextureManager.image_coin1){
                        //I WON
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("2")));
                        label_winning.setText("You won +" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.GREEN);

                        GameScreen.COINFLIP_WON = GameScreen.COINFLIP_WON.add(myBet);
                        GameScreen.savedData.putString("statCoinflipWon", GameScreen.COINFLIP_WON.toString());
                        GameScreen.savedData.flush();
                    } else if (myBetCoin && imageCoin == TextureManager.image_coin0){
                        //I LOST
                        label_winning.setText("You lost -" + GameScreen.getDisplayDiamonds(myBet));
                        label_winning.setColor(Color.RED);
                    }
                }
            }

            // the coin flips to its other face whenever its vertical scale passes zero
            if (coinScaleY <= 0F && coinScaleLowerIt){
                // Clearing the flag means the face swaps only once per downward crossing. The
                // scale then grows until it reaches 1.
                coinScaleLowerIt = false;
                if (imageCoin == TextureManager.image_coin1) {
                    imageCoin = TextureManager.image_coin0;
                    imageCoin.setRotation(180F);
                } else {
                    imageCoin = TextureManager.image_coin1;
                    imageCoin.setRotation(0F);
                }
            } else if (coinScaleY >= 1F){
                coinScaleLowerIt = true;
            }

        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The scale, size and origin are applied every frame because act() changes currentHeight
        // and coinScaleY continuously.
        imageCoin.setScaleY(coinScaleY);
        // The coin grows with its height. It is 270*0.5 = 135 scaled units wide on the ground and
        // 405 at height 1.
        imageCoin.setSize(270 * GambleRPG.SCALE_Y * (currentHeight + 0.5F), 270 * GambleRPG.SCALE_Y * (currentHeight + 0.5F));
        // The Y scaling and rotation pivot on the coin's middle.
        imageCoin.setOrigin(Align.center);
        // Centered horizontally and raised 250 scaled units above the page's vertical center,
        // recomputed each frame because the size changes.
        imageCoin.setPosition(getX() + getWidth()/2F - imageCoin.getWidth()/2F, getY() + getHeight()/2F - imageCoin.getHeight()/2F + (250 * GambleRPG.SCALE_Y));
        // The coin is drawn before super.draw(), so the table's widgets render on top of it.
        imageCoin.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }
}
