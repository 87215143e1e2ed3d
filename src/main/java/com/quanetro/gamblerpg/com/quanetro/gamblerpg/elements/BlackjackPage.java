/*
 * Runs one game of blackjack on a sub-page, betting against the balance in GameScreen.diamonds.
 * The player sets a bet with buttons around a text field. DEAL takes the stake and deals two cards
 * to each side, one dealer card face down. HIT and STAND then drive the round, and act() adds
 * dealer cards every 0.4 seconds after the player stands. The flags started and standing decide
 * which clicks do anything and when act() deals. Every outcome writes the centre message and calls
 * addBettingTables to bring the bet controls back, while draw() slides the card sprites into place
 * and prints both scores and the message.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BlackjackPage extends SubPage{

    /**
     * True from a successful DEAL until an outcome is decided; HIT, DEAL and the dealer loop in
     * act() all check it.
     */
    private boolean started;
    private BigDecimal myBet;
    /**
     * Set by STAND and cleared by DEAL; together with started it turns on the dealer-drawing loop
     * in act().
     */
    private boolean standing;
    /**
     * Collects frame time while the dealer is drawing and is reset to 0 only after each dealer
     * card is added.
     */
    private float timer;

    /**
     * Parallel lists: myCardsPos.get(i) is the animated offset of myCards.get(i), so every add or
     * clear must touch both lists together.
     */
    private ArrayList<Sprite> myCards = new ArrayList<>();
    private ArrayList<Vector2> myCardsPos = new ArrayList<>();
    private int myScore;
    private ArrayList<Sprite> dealerCards = new ArrayList<>();
    private ArrayList<Vector2> dealerCardsPos = new ArrayList<>();
    private int dealerScore;

    private BitmapFont centerFont, scoreFont;
    private GlyphLayout layout;
    /**
     * centerColor holds a colour markup tag that draw() puts in front of centerText, and both are
     * empty strings between rounds.
     */
    private String centerText, centerColor;

    private Table betTable;
    private TextButton minus, plus;
    private TextFieldBetter bet;

    private Table configTable;
    private TextButton clear, half, doubl, allin;

    private Table controlTable;
    private TextButton spin, hit, stand;

    public BlackjackPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        centerFont = Fonts.OpenSans_Bold_36;
        // Markup lets the "[#rrggbb]" prefixes used in draw() colour the text; the flag is set on
        // the font object held by Fonts, so it applies wherever that font is used.
        centerFont.getData().markupEnabled = true;
        scoreFont = Fonts.OpenSans_Bold_24;
        scoreFont.getData().markupEnabled = true;
        // Reused in draw() only to measure text widths for centring; this first text is replaced
        // before it is read.
        layout = new GlyphLayout(scoreFont, "YOU");

        centerText = "";
        centerColor = "";

        betTable = new Table();
        minus = new TextButton("-", TextureManager.textButtonStyle_red);
        minus.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) bet.setText("0");
                else{
                    // A step that would go below 0 gives 0. The step is 10% of the current
                    // balance, so a balance of 500 lowers the bet by 50.
                    if(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1"))).compareTo(new BigDecimal("0"))<0)
                        bet.setText("0");
                    else bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));

                }
                super.clicked(event, x, y);
            }
        });
        plus = new TextButton("+", TextureManager.textButtonStyle_blue);
        plus.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Adds 10% of the balance, so with 500 diamonds a bet of 20 becomes 70.
                if(bet.getText().isEmpty()) bet.setText("0");
                else bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                super.clicked(event, x, y);
            }
        });
        // The field's text is the only place the bet is kept before a deal; every button parses it
        // again with getDisplayDiamondsToValue.
        bet = new TextFieldBetter("0.00", TextureManager.textFieldStyle_towerBet);
        bet.setAlignment(Align.center);
        betTable.add(minus).expandX().right().size(GambleRPG.getResponsiveHeight(74));
        betTable.add(bet).expandX().height(GambleRPG.getResponsiveHeight(85)).padRight(GambleRPG.getResponsiveWidth(10)).padLeft(GambleRPG.getResponsiveWidth(10)).width(GambleRPG.getResponsiveWidth(435));
        betTable.add(plus).expandX().left().size(GambleRPG.getResponsiveHeight(74));
        add(betTable).expand().center().bottom().padBottom(GambleRPG.getResponsiveHeight(15)).padTop(-GambleRPG.getResponsiveHeight(30));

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
                // On an empty field this returns before super.clicked, so nothing changes; halving
                // a bet of 30 gives 15.
                if(bet.getText().isEmpty()) return;
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).divide(new BigDecimal(2))));
                super.clicked(event, x, y);
            }
        });
        doubl = new TextButton("x2", TextureManager.textButtonStyle_purpleTowers);
        doubl.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) return;
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal(2))));
                super.clicked(event, x, y);
            }
        });
        allin = new TextButton("ALL-IN", TextureManager.textButtonStyle_purpleTowers);
        allin.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bet.getText().isEmpty()) return;
                // Sets the bet to 99% of the balance whatever the field held before, for example
                // 990 out of 1000, but still only when the field is not empty.
                bet.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds.multiply(new BigDecimal("0.99"))));
                super.clicked(event, x, y);
            }
        });
        configTable = new Table();
        configTable.add(clear).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        configTable.add(half).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(24));
        configTable.add(doubl).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45)).padRight(GambleRPG.getResponsiveWidth(23));
        configTable.add(allin).expandX().center().width(GambleRPG.getResponsiveWidth(133)).height(GambleRPG.getResponsiveHeight(45));
        add(configTable).expandX().bottom().padBottom(GambleRPG.getResponsiveHeight(15));

        hit = new TextButton("HIT", TextureManager.textButtonStyle_crashGreen);
        hit.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // HIT works only during a round and before STAND.
                if(!standing && started) {
                    addCard();
                    GambleRPG.playCardSound();
                    // A bust needs no payout because the stake was already taken at DEAL.
                    if(myScore > 21) {
                        started = false;
                        reveal();
                        addBettingTables();
                        youLost();
                    }
                    // Reaching exactly 21 on a hit wins at once and returns twice the stake, so a
                    // bet of 100 gives back 200. This cannot overlap the bust branch above.
                    if(myScore == 21){
                        started = false;
                        reveal();
                        addBettingTables();
                        youWon();
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("2")));
                    }
                }
                super.clicked(event, x, y);
            }
        });

        stand = new TextButton("STAND", TextureManager.textButtonStyle_crashGreen);
        stand.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // reveal() swaps the face-down card for a real one before the scores are compared.
                // After standing is set, act() takes over the dealer's turn unless the scores are
                // equal here.
                if(!standing){
                    reveal();
                    standing = true;
                    // Equal totals right after the reveal end the round as a tie and refund the
                    // stake.
                    if(myScore == dealerScore){
                        started = false;
                        reveal();
                        addBettingTables();
                        tie();
                        GameScreen.giveDiamonds(myBet);
                    }
                }
                super.clicked(event, x, y);
            }
        });

        controlTable = new Table();

        spin = new TextButton("DEAL", TextureManager.textButtonStyle_crashGreen);
        // At first the control row holds only DEAL. DEAL replaces it with STAND and HIT, and
        // addBettingTables puts DEAL back.
        controlTable.add(spin).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94));

        row();

        spin.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Deals only when no round is running and the balance covers the amount in the
                // field.
                if(!started && GameScreen.diamonds.compareTo(GameScreen.getDisplayDiamondsToValue(bet.getText()))>=0) {
                    myCards.clear();
                    dealerCards.clear();
                    myCardsPos.clear();
                    dealerCardsPos.clear();
                    started = true;
                    standing = false;
                    centerText = "";
                    centerColor = "";
                    // The stake is fixed here, so editing the field during the round does not
                    // change any payout.
                    myBet = GameScreen.getDisplayDiamondsToValue(bet.getText());
                    // The stake is taken up front, so each payout below returns it in full: 1x on
                    // a tie, 2x on a win, 2.5x on a blackjack.
                    GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("-1")));
                    addCard();
                    addCard();
                    // One face-up and one face-down dealer card. The face-down card scores 0, so
                    // dealerScore shows only the up card until reveal().
                    addCardD(false);
                    addCardD(true);

                    configTable.setVisible(false);
                    betTable.setVisible(false);

                    // The control row is emptied before STAND and HIT are added, so DEAL is not
                    // left beside them.
                    controlTable.clear();
                    controlTable.add(stand).fillX().center().bottom().width(GambleRPG.getResponsiveWidth(295)).height(GambleRPG.getResponsiveHeight(94)).padRight(GambleRPG.getResponsiveWidth(7));
                    controlTable.add(hit).fillX().center().bottom().width(GambleRPG.getResponsiveWidth(295)).height(GambleRPG.getResponsiveHeight(94)).padLeft(GambleRPG.getResponsiveWidth(7));
                    // 21 with the first two cards ends the round at once and pays 2.5x, so a bet
                    // of 100 returns 250.
                    if(myScore == 21){
                        started = false;
                        reveal();
                        addBettingTables();
                        youBlackjack();
                        GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("2.5")));
                    }
                    GambleRPG.playCardSound();
                }
                super.clicked(event, x, y);
            }
        });
        add(controlTable).center().bottom().padBottom(GambleRPG.getResponsiveHeight(15));

        row();
        add(getBack()).expandX().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(190)).colspan(4);

        setWidth(GambleRPG.STARTING_WIDTH); setHeight(GambleRPG.STARTING_HEIGHT);
    }

    /**
     * Plays the dealer's turn one card per 0.4 seconds, but only while standing and started are
     * both true.
     */
    @Override
    public void act(float delta){
        super.act(delta);

        if (standing&&started){
            timer+=delta;
            if(timer>=0.4f) {
                // The dealer wins only with 17 to 21 and more than the player. With 17 or more but
                // fewer points than the player, none of the first three branches matches, so the
                // else branch draws again.
                if(dealerScore>myScore&&dealerScore<=21&&dealerScore>=17){
                    started = false;
                    addBettingTables();
                    youLost();
                }else if (dealerScore>21){
                    started = false;
                    addBettingTables();
                    youWon();
                    // A dealer bust returns twice the stake, the same as youWon() shows.
                    GameScreen.giveDiamonds(myBet.multiply(new BigDecimal("2")));
                }
                else if(dealerScore==myScore&&dealerScore>=17){
                    started = false;
                    addBettingTables();
                    tie();
                    GameScreen.giveDiamonds(myBet);
                }
                else {
                    addCardD(false);
                    timer = 0;
                    GambleRPG.playCardSound();
                }
            }
        }
    }

    /**
     * Moves each card a step toward its target offset every frame, then draws the cards, then the
     * score and result text, then the child widgets.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {

        for(int i = 0; i < myCards.size(); i++){
            // Cards are spaced 40 units apart and the row is centred on x = 360. With two cards,
            // card 0 aims at 360 − 20 and card 1 at 360 + 20, each less half the card width. The
            // lerp weight of delta × 10 moves a card part of the way each frame from its start
            // point at (730, 640).
            myCardsPos.get(i).x = GambleRPG.lerp(myCardsPos.get(i).x, GambleRPG.getResponsiveWidth(360) -  myCards.get(i).getWidth()/2 + (i*GambleRPG.getResponsiveWidth(40)) - (GambleRPG.getResponsiveWidth(40)*myCards.size())/2  + GambleRPG.getResponsiveWidth(20), Gdx.graphics.getDeltaTime()*10);
            myCardsPos.get(i).y = GambleRPG.lerp(myCardsPos.get(i).y, GambleRPG.getResponsiveHeight(400), Gdx.graphics.getDeltaTime()*10);
            myCards.get(i).setPosition(getX() + myCardsPos.get(i).x, getY() + myCardsPos.get(i).y);
            myCards.get(i).draw(batch);
        }
        for(int i = 0; i < dealerCards.size(); i++){
            dealerCardsPos.get(i).x = GambleRPG.lerp(dealerCardsPos.get(i).x, GambleRPG.getResponsiveWidth(360) -  dealerCards.get(i).getWidth()/2 + (i*GambleRPG.getResponsiveWidth(40)) - (GambleRPG.getResponsiveWidth(40)*dealerCards.size())/2 + GambleRPG.getResponsiveWidth(20), Gdx.graphics.getDeltaTime()*10);
            // The dealer row targets y = 800 and the player row y = 400. The offsets are relative
            // to the page's own x and y.
            dealerCardsPos.get(i).y = GambleRPG.lerp(dealerCardsPos.get(i).y, GambleRPG.getResponsiveHeight(800), Gdx.graphics.getDeltaTime()*10);
            dealerCards.get(i).setPosition(getX() + dealerCardsPos.get(i).x, getY() + dealerCardsPos.get(i).y);
            dealerCards.get(i).draw(batch);
        }

        // Nothing is written until a first deal has put cards in the player's hand.
        if (!myCards.isEmpty()) {
            layout.setText(scoreFont, "YOU " + myScore);
            // The width is measured on the text without the colour tag so it matches what is
            // shown, and the text is centred on x = 360.
            scoreFont.draw(batch, "[#4dd269]YOU " + myScore, getX() + GambleRPG.getResponsiveWidth(360) - layout.width / 2, getY() + GambleRPG.getResponsiveHeight(630));
            layout.setText(scoreFont, "DEALER " + dealerScore);
            scoreFont.draw(batch, "[#d24d4d]DEALER " + dealerScore, getX() + GambleRPG.getResponsiveWidth(360) - layout.width / 2, getY() + GambleRPG.getResponsiveHeight(780));
            layout.setText(centerFont, centerText);
            centerFont.draw(batch, centerColor + centerText, getX() + GambleRPG.getResponsiveWidth(360) - layout.width/2, getY() + GambleRPG.getResponsiveHeight(710));
        }

        // Drawing the widgets last puts the buttons over the cards.
        super.draw(batch, parentAlpha);
    }

    /**
     * Looks the sprite up among the shared card sprites in TextureManager.cards, and the value
     * comes from the index where it is found.
     */
    public int getCardValue(Sprite card){
        int value = 0;
        // A card's value is its position inside its suit's group of 13 sprites, plus one, so a 2
        // scores 2. Index 0 is the face-down card.
        for(int s = 0; s < TextureManager.cards.size()/13; s++) {
            // Offsets 1 to 13 in each group give values 2 to 14. For example, the sprite at index
            // s*13 + 1 scores 2.
            for (int i = 1; i < 14; i++) {
                if (card.equals(TextureManager.cards.get(s * 13 + i))) {
                    value = i+1;
                    break;
                }
            }
        }
        // Values 10 to 13 (10, J, K, Q) count as 10, and 14 (the ace) counts as 11. Scores are
        // plain sums, so an 11 is never lowered.
        if(value>=10) if(value==14) value = 11; else value = 10;

        // the face-down card (index 0) counts for nothing
        if(card.equals(TextureManager.cards.get(0))) return 0;
        // A sprite not found in any group keeps the value 0.
        return value;
    }

    /**
     * Replaces the face-down entry with a random face-up card added at the end of the list, then
     * recounts so dealerScore includes it.
     */
    public void reveal(){
        for(int i = 0; i < dealerCards.size(); i++){
            if(dealerCards.get(i).equals(TextureManager.cards.get(0))){
                dealerCards.remove(i);
                dealerCards.add(TextureManager.cards.get(GameScreen.randomNumber(1, TextureManager.cards.size())));
            }
        }
        recountDealerScore();
    }

    public void addCard(){
        // Each card is a random shared sprite from the deck list, and the same sprite can be dealt
        // more than once.
        Sprite card = TextureManager.cards.get(GameScreen.randomNumber(1, TextureManager.cards.size()));
        // New cards start at (730, 640) and draw() slides them into the hand. The setPosition
        // below is replaced by draw() on the next frame.
        Vector2 position = new Vector2(GambleRPG.getResponsiveWidth(730), GambleRPG.getResponsiveHeight(640));
        myCardsPos.add(position);
        card.setPosition(position.x, position.y);
        myCards.add(card);
        // The score is summed again from the whole hand, so it always matches myCards.
        recountMyScore();
    }

    public void addCardD(boolean faceDown){
        Sprite card;
        // Index 0 is the face-down sprite, which reveal() later replaces.
        if(faceDown) card = TextureManager.cards.get(0);
        else card = TextureManager.cards.get(GameScreen.randomNumber(1, TextureManager.cards.size()));
        Vector2 position = new Vector2(GambleRPG.getResponsiveWidth(730), GambleRPG.getResponsiveHeight(640));
        dealerCardsPos.add(position);
        card.setPosition(position.x, position.y);
        dealerCards.add(card);
        recountDealerScore();
    }

    /**
     * Adds up getCardValue over the hand with no other adjustment.
     */
    public void recountMyScore(){
        int score = 0;
        for(int i = 0; i < myCards.size(); i++){
            score+=getCardValue(myCards.get(i));
        }
        myScore = score;
    }
    public void recountDealerScore(){
        int score = 0;
        for(int i = 0; i < dealerCards.size(); i++){
            score+=getCardValue(dealerCards.get(i));
        }
        dealerScore = score;
    }

    /**
     * Puts DEAL back in place of STAND and HIT and shows the bet controls. The result text stays
     * on screen until the next DEAL clears it.
     */
    public void addBettingTables(){
        controlTable.clear();
        controlTable.add(spin).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94));
        betTable.setVisible(true);
        configTable.setVisible(true);
    }

    public void youWon(){
        centerColor = "[#4dd269]";
        // The shown gain is twice the stake, the same amount the win branches pay back.
        centerText = "YOU WON (+" + GameScreen.getDisplayDiamonds(myBet.multiply(new BigDecimal("2"))) + ")";
    }
    public void youLost(){
        centerColor = "[#d24d4d]";
        centerText = "YOU LOST (-" + GameScreen.getDisplayDiamonds(myBet) + ")";
    }
    public void youBlackjack(){
        centerColor = "[#4dd269]";
        // Shows 2.5 times the stake, matching the payout made at DEAL.
        centerText = "BLACKJACK (+" + GameScreen.getDisplayDiamonds(myBet.multiply(new BigDecimal("2.5"))) + ")";
    }
    public void dealerBlackjack(){
        centerColor = "[#d24d4d]";
        centerText = "DEALER GOT BLACKJACK";
    }
    /**
     * The tie branches refund exactly the stake, so no amount is shown.
     */
    public void tie(){
        centerColor = "[#d2984d]";
        centerText = "TIED";
    }
}
