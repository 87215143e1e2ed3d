/*
 * Runs a towers betting game on a grid of seven rows of three tiles, with deadly tiles hidden in
 * each row, above a start/claim button, bet controls and an easy/hard choice. START takes the bet
 * from the balance, reshuffles the deadly tiles and opens only the bottom row. Each non-deadly
 * pick raises the claim to that tile's shown value and opens the next row up; a deadly pick ends
 * the round with the bet lost, and clearing the top row or pressing CLAIM pays the claim.
 * refreshValues writes a payout onto each tile only while no round runs. The listeners, end and
 * the tile helpers share the started flag, myLevel and currentClaim.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TowersButton;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TowersPage extends SubPage{

    /**
     * Tiles in the order they were added: top row (y 7) first, left to right, so index i is column
     * i % 3 of row 7 - i / 3.
     */
    private ArrayList<TowersButton> towers;
    /**
     * notSafe holds one row's deadly flags by column and is refilled for each row in turn.
     */
    private boolean started, difficult, notSafe[];
    /**
     * height is the row count, 7; myLevel is the only row open for picks, counted from 1 at the
     * bottom.
     */
    private int height, myLevel;
    /**
     * Amount paid on a claim: the bet at start, then the label value of the last non-deadly tile
     * picked.
     */
    private BigDecimal currentClaim;
    private TextButton minus, plus, easy, hard, start;
    private TextFieldBetter bet;

    public TowersPage(Table parentPage, String name, String style){
        super(parentPage, name, style);

        this.center();
        this.top();
        towers = new ArrayList<>();
        notSafe = new boolean[3];
        difficult = false;

        //Towers
        height = 7;
        // Rows are built from y 7 down to 1, so the first table row is the top of the tower. Since
        // difficult is false here, this first pattern is an easy one; resetDeadTiles draws a fresh
        // one at each start.
        for(int y = height; y > 0; y--) {


            // Easy marks one random column deadly; hard marks all three and then clears one,
            // leaving a single non-deadly tile per row.
            if(!difficult) {
                notSafe[0] = false;
                notSafe[1] = false;
                notSafe[2] = false;
                notSafe[GameScreen.randomNumber(0, 3)] = true;
            }else{
                notSafe[0] = true;
                notSafe[1] = true;
                notSafe[2] = true;
                notSafe[GameScreen.randomNumber(0, 3)] = false;
            }
            for (int x = 0; x < 3; x++) {
                 final TowersButton tempBTN = new TowersButton("0.0", TextureManager.textButtonStyle_purpleTowers, x, y, notSafe[x]);
                 // The left column aligns right and the right column aligns left, so the three
                 // fixed-width tiles gather in the middle of the page.
                 if (x == 0) {
                     add(tempBTN).width(GambleRPG.getResponsiveWidth(189)).height(GambleRPG.getResponsiveHeight(60)).expandX().right();
                 } else if (x == 1) {
                     add(tempBTN).width(GambleRPG.getResponsiveWidth(189)).height(GambleRPG.getResponsiveHeight(60)).expandX().center();
                 } else if (x == 2) {
                     add(tempBTN).width(GambleRPG.getResponsiveWidth(189)).height(GambleRPG.getResponsiveHeight(60)).expandX().left();
                 }

                 tempBTN.addListener(new ClickListener() {
                     @Override
                     public void clicked(InputEvent event, float x, float y) {
                         // A pick counts only during a round and only on an enabled tile, which
                         // disableNotMyLevelTiles limits to row myLevel.
                         if (started) {
                             if(!tempBTN.isDisabled()) {
                                 if (tempBTN.isDeadly()) {
                                     tempBTN.setStyle(TextureManager.textButtonStyle_red);
                                     end();
                                 } else {
                                     // The claim is read back from the tile's label, so the amount
                                     // paid is the value as shown by getDisplayDiamonds.
                                     currentClaim = GameScreen.getDisplayDiamondsToValue(tempBTN.getText().toString());
                                     start.setText("CLAIM (" + GameScreen.getDisplayDiamonds(currentClaim) + ")");
                                     myLevel++;
                                     // Opening the next row also disables the row just picked, so
                                     // each row takes one pick; once myLevel passes 7 no row
                                     // matches and all tiles are disabled.
                                     disableNotMyLevelTiles();
                                     // Past row 7 the tower is cleared: pay out, give experience for
                                     // the profit as a claim does, count the win for the chosen
                                     // difficulty and persist it.
                                     if (myLevel > height) {
                                         GameScreen.giveDiamonds(currentClaim);
                                         // Profit for experience is the claim minus the bet text,
                                         // which stays unchanged because the bet box is disabled
                                         // during the round.
                                         GameScreen.giveExp(GameScreen.howMuchExpGive(1, currentClaim.subtract(GameScreen.getDisplayDiamondsToValue(bet.getText()))), true);
                                         if(!difficult) GameScreen.TOWER_NORMAL = GameScreen.TOWER_NORMAL.add(new BigDecimal("1"));
                                         else GameScreen.TOWER_HARD = GameScreen.TOWER_HARD.add(new BigDecimal("1"));
                                         if(!difficult) {
                                             GameScreen.savedData.putString("statTowerNormal", GameScreen.TOWER_NORMAL.toString());
                                             GameScreen.savedData.flush();
                                         }else{
                                             GameScreen.savedData.putString("statTowerHard", GameScreen.TOWER_HARD.toString());
                                             GameScreen.savedData.flush();
                                         }
                                         end();
                                     }
                                 }
                             }
                         }
                         super.clicked(event,x,y);
                     }
                 });
                 towers.add(tempBTN);
             }
            row().padTop(GambleRPG.getResponsiveHeight(20));
        }

        //Start Button
        start = new TextButton("START GAME", TextureManager.textButtonStyle_green);
        start.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // A round starts only with a non-empty bet no larger than the balance; otherwise
                // the click is ignored.
                if(!started){
                    if(!bet.getText().isEmpty()){
                        if(GameScreen.diamonds.compareTo(GameScreen.getDisplayDiamondsToValue(bet.getText()))>=0){
                            started = true;
                            resetDeadTiles();
                            currentClaim = GameScreen.getDisplayDiamondsToValue(bet.getText());
                            start.setText("CLAIM (" + GameScreen.getDisplayDiamonds(currentClaim) + ")");
                            bet.setDisabled(true);
                            disableNotMyLevelTiles();
                            // The bet is taken now by giving its negative; a deadly pick later
                            // returns nothing, while a claim pays currentClaim in full.
                            GameScreen.giveDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).multiply(new BigDecimal("-1")));
                        }
                    }
                }else{
                    // While a round runs the same button claims; pressing it right after start
                    // returns the bet with zero profit.
                    GameScreen.giveDiamonds(currentClaim);
                    GameScreen.giveExp(GameScreen.howMuchExpGive(1, currentClaim.subtract(GameScreen.getDisplayDiamondsToValue(bet.getText()))), true);
                    end();
                }
                super.clicked(event,x,y);
            }
        });
        //Minus Bet
        minus = new TextButton("-", TextureManager.textButtonStyle_red);
        minus.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // The bet stays as it was taken until the round ends.
                if(started) return;
                if(!bet.getText().isEmpty()){
                    if(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1"))).compareTo(new BigDecimal("0"))==-1){
                        bet.setText("0");
                    }else {
                        // Steps are 10% of the current balance: balance 200 and bet 50 give 30. A
                        // step that would go below 0 gives 0.
                        bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).subtract(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                    }
                    refreshValues();
                }else{
                    bet.setText("0");
                    refreshValues();
                }
                super.clicked(event,x,y);
            }
        });

        //Plus Bet
        plus = new TextButton("+", TextureManager.textButtonStyle_blue);
        plus.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // The bet stays as it was taken until the round ends.
                if(started) return;
                if(!bet.getText().isEmpty()){
                    // Adds 10% of the current balance: balance 200 and bet 50 give 70. There is no
                    // upper cap here; START checks the bet against the balance.
                    bet.setText(GameScreen.getDisplayDiamonds(GameScreen.getDisplayDiamondsToValue(bet.getText()).add(GameScreen.diamonds.multiply(new BigDecimal("0.1")))));
                    refreshValues();
                }else{
                    bet.setText("0");
                    refreshValues();
                }
                super.clicked(event,x,y);
            }
        });

        //Bet Box
        bet = new TextFieldBetter("0.00", TextureManager.skin.get("towerBet", TextField.TextFieldStyle.class));
        // Typing in the bet box recomputes the tile payouts so the labels follow the bet.
        bet.addListener(new InputListener() {
            @Override
            public boolean keyTyped(InputEvent event, char character) {
                refreshValues();
                return super.keyTyped(event, character);
            }
        });
        bet.setAlignment(Align.center);

        Table tableStart = new Table();
        tableStart.add(start).expandX().right().height(GambleRPG.getResponsiveHeight(74)).width(GambleRPG.getResponsiveWidth(293)).padRight(GambleRPG.getResponsiveWidth(10));
        tableStart.add(minus).expandX().center().size(GambleRPG.getResponsiveHeight(74));
        tableStart.add(bet).expandX().center().height(GambleRPG.getResponsiveHeight(76)).padRight(GambleRPG.getResponsiveWidth(10)).padLeft(GambleRPG.getResponsiveWidth(10)).width(GambleRPG.getResponsiveWidth(145));
        tableStart.add(plus).expandX().left().size(GambleRPG.getResponsiveHeight(74));

        // Start, minus, bet box and plus share one row that spans the grid's three columns.
        add(tableStart).colspan(3).expandX().fillX().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padTop(GambleRPG.getResponsiveHeight(20));

        //Difficulty Buttons
        easy = new TextButton("EASY (SELECTED)", TextureManager.textButtonStyle_orange);
        easy.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // Difficulty changes only between rounds; refreshValues then relabels the tiles
                // with the new multiplier.
                if(!started) {
                    difficult = false;
                    hard.setText("HARD");
                    easy.setText("EASY (SELECTED)");
                    refreshValues();
                }
                super.clicked(event,x,y);
            }
        });
        hard = new TextButton("HARD", TextureManager.textButtonStyle_orange);
        hard.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if(!started) {
                    difficult = true;
                    hard.setText("HARD (SELECTED)");
                    easy.setText("EASY");
                    refreshValues();
                }
                super.clicked(event,x,y);
            }
        });

        Table tableDifficulty = new Table();
        tableDifficulty.add(easy).height(GambleRPG.getResponsiveHeight(60)).expandX().right().fillX().padLeft(GambleRPG.getResponsiveWidth(2));
        tableDifficulty.add(hard).height(GambleRPG.getResponsiveHeight(60)).expandX().left().fillX().padLeft(GambleRPG.getResponsiveWidth(10));

        row();

        add(tableDifficulty).colspan(3).expandX().fillX().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padTop(GambleRPG.getResponsiveHeight(20));

        row();

        //Back Button
        add(getBack()).expandX().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);




        this.setWidth(GambleRPG.STARTING_WIDTH);
        this.setHeight(GambleRPG.STARTING_HEIGHT);
    }

    /**
     * Called at start. Each index that is a multiple of 3 begins a new row, so a new deadly
     * pattern is drawn for it with the current difficulty, and each tile takes the flag for its
     * own column. All tiles are re-enabled in the base style, and play opens at the bottom row.
     */
    public void resetDeadTiles(){
        for(int i = 0; i < towers.size(); i++){
            if(i % 3 == 0) {
                if(!difficult) {
                    notSafe[0] = false;
                    notSafe[1] = false;
                    notSafe[2] = false;
                    notSafe[GameScreen.randomNumber(0, 3)] = true;
                }else{
                    notSafe[0] = true;
                    notSafe[1] = true;
                    notSafe[2] = true;
                    notSafe[GameScreen.randomNumber(0, 3)] = false;
                }
            }
            towers.get(i).setDeadly(notSafe[(int)towers.get(i).getPosition().x]);
            towers.get(i).setStyle(TextureManager.textButtonStyle_purpleTowers);
            towers.get(i).setDisabled(false);
        }
        myLevel = 1;

    }

    /**
     * Only tiles in row myLevel stay enabled and purple; every other tile is disabled and restyled
     * as disabled.
     */
    public void disableNotMyLevelTiles(){
        for(int i = 0; i < towers.size(); i++){
            if(towers.get(i).getPosition().y!=myLevel){
                towers.get(i).setStyle(TextureManager.textButtonStyle_towersDisabled);
                towers.get(i).setDisabled(true);
            }else{
                towers.get(i).setStyle(TextureManager.textButtonStyle_purpleTowers);
                towers.get(i).setDisabled(false);
            }
        }
    }

    /**
     * Reveals the board after a round: deadly tiles turn red and the rest go back to purple, with
     * their disabled state left as it was. The bet box is disabled here, but end enables it again
     * right after.
     */
    public void displayAllDeadlyTiles(){
        for(int i = 0; i < towers.size(); i++){
            if(towers.get(i).isDeadly()){
                towers.get(i).setStyle(TextureManager.textButtonStyle_red);
            }else{
                towers.get(i).setStyle(TextureManager.textButtonStyle_purpleTowers);
            }
        }
        myLevel = 1;
        bet.setDisabled(true);
    }

    /**
     * Clears started first so the tile listeners stop accepting picks and the start button goes
     * back to starting rounds, then reveals the board and reopens the bet box.
     */
    public void end(){
        started = false;
        displayAllDeadlyTiles();
        start.setText("START GAME");
        bet.setDisabled(false);
    }

    public void refreshValues(){
        // Labels are left alone during a round so the shown values, which tile clicks read back,
        // stay fixed.
        if(!started){
            BigDecimal diamondsValue = GameScreen.getDisplayDiamondsToValue(bet.getText());
            if(!bet.getText().isEmpty()) {
                BigDecimal multiplier;
                if(!difficult){
                    multiplier = new BigDecimal("1.5");
                }else{
                    multiplier = new BigDecimal("2.5");
                }
                // Each row up multiplies by 1.5 on easy or 2.5 on hard, so payouts[i] is the bet
                // times the multiplier to the power i / 3 + 1.
                BigDecimal[] payouts = new BigDecimal[towers.size()];
                payouts[0] = diamondsValue.multiply(multiplier);
                payouts[1] = diamondsValue.multiply(multiplier);
                payouts[2] = diamondsValue.multiply(multiplier);
                for(int i = 3; i < payouts.length; i++){
                    payouts[i] = payouts[i-3].multiply(multiplier);
                }

                for(int i = 0; i < towers.size(); i++){
                    // The list runs top to bottom, so tile i takes payouts[size - 1 - i]: the
                    // bottom row shows the bet times the multiplier and the top row the bet times
                    // the multiplier to the seventh. With a bet of 10 on easy, the bottom row
                    // shows 15, the next 22.5 and the top 170.859375 before formatting.
                    towers.get(i).setText(GameScreen.getDisplayDiamonds(payouts[towers.size()-1-i]));
                }
            }
        }
    }
}
