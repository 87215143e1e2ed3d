/*
 * Builds a scrolling menu of game entry buttons, one per game, and opens the matching game page
 * when a button is clicked. Each button carries a title, a description, a style from
 * TextureManager and a required level from GameScreen. On click, the player's level is derived
 * from the shared static GameScreen.exp and compared with the button's level. Only when it is high
 * enough is a new page pushed through GameScreen.addSubPage and the screen-change sound played.
 * The buttons are stacked in an inner Table inside a ScrollPane, and that pane fills this page.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.GamesButton;

public class GamesPage extends Table {
    /**
     * Unlike the other buttons, this one is created at field initialisation, so it already exists
     * when the constructor attaches its listener; the others are created in the constructor just
     * before their listeners.
     */
    private GamesButton clicker = new GamesButton("CLICKER", "Need diamonds for the start ? Level up fast and get" +
            " diamonds easily, just start clicking, the faster you click the bigger combo is!",
            TextureManager.textButtonStyle_clicker, GameScreen.CLICKER_LEVEL);
    /**
     * Declared as fields rather than locals so each anonymous listener can read its button's level
     * through the enclosing instance when the click happens.
     */
    private GamesButton towers, roulette, crash, dices, blackjack, coinflip, rps, slot, scratchcard;
    private ScrollPane scroll;

    public GamesPage() {
        clicker.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The level is recomputed from GameScreen.exp on every click, so experience gained
                // after this page was built unlocks the game without rebuilding the page. If the
                // level is too low, nothing opens and no sound plays.
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= clicker.getLevel()) {
                    // A new ClickerPage is built on each successful click, so earlier game state
                    // is not reused. It receives the page GameScreen.getPageById returns for
                    // GameScreen.tablesX, a display title, and the key string "clickerTitle".
                    GameScreen.addSubPage(new ClickerPage(GameScreen.getPageById(GameScreen.tablesX), "CLICKER", "clickerTitle"));
                    // The sound is inside the level check, so it plays only when a page was
                    // actually added.
                    GambleRPG.playScreenChangeSound();
                }
                // Runs whether or not the level check passed, so ClickListener's own click
                // handling is always kept.
                super.clicked(event, x, y);
            }
        });
        // Each remaining button repeats the clicker pattern: build with title, description, style
        // and level constant, then attach a listener that checks the level and opens its own page
        // type.
        towers = new GamesButton("TOWERS", "Towers is fun game, make a bet, and try to reach the top! Each " +
                "step gives you more diamonds, cash out when you like - no rush!", TextureManager.textButtonStyle_towers, GameScreen.TOWERS_LEVEL);
        towers.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener compares against towers.getLevel(), the value given as
                // GameScreen.TOWERS_LEVEL at construction.
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= towers.getLevel()) {
                    GameScreen.addSubPage(new TowersPage(GameScreen.getPageById(GameScreen.tablesX), "TOWERS", "towersTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        roulette = new GamesButton("ROULETTE", "Spin roulette and double or even increase your bet by 10 times, " +
                "you can bet on 3 Colors, red and green gives double of your bet, green gives 10x your bet", TextureManager.textButtonStyle_roulette, GameScreen.ROULETTE_LEVEL);
        roulette.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= roulette.getLevel()) {
                    GameScreen.addSubPage(new RoulettePage(GameScreen.getPageById(GameScreen.tablesX), "ROULETTE", "rouletteTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        crash = new GamesButton("CRASH", "Crash is super risky game, make a bet, watch it go up or crash! " +
                "You can cash out whenever you want", TextureManager.textButtonStyle_crash, GameScreen.CRASH_LEVEL);
        crash.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= crash.getLevel()) {
                    GameScreen.addSubPage(new CrashPage(GameScreen.getPageById(GameScreen.tablesX), "CRASH", "crashTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        dices = new GamesButton("DICES", "Dices super simple and full control game, you can choose your own win" +
                " chance, multiplier etc. and just roll the dice, you can even enable auto rolling.", TextureManager.textButtonStyle_dices, GameScreen.DICES_LEVEL);
        dices.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= dices.getLevel()) {
                    GameScreen.addSubPage(new DicesPage(GameScreen.getPageById(GameScreen.tablesX), "DICES", "dicesTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        blackjack = new GamesButton("BLACKJACK", "Blackjack, hit or stand, play against the dealer and win!",
                TextureManager.textButtonStyle_blackjack, GameScreen.BLACKJACK_LEVEL);
        blackjack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= blackjack.getLevel()) {
                    GameScreen.addSubPage(new BlackjackPage(GameScreen.getPageById(GameScreen.tablesX), "BLACKJACK", "blackjackTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        coinflip = new GamesButton("COINFLIP", "Coinfliping game, flip the coin and double your bet!",
                TextureManager.textButtonStyle_coinflip, GameScreen.COINFLIP_LEVEL);
        coinflip.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= coinflip.getLevel()) {
                    GameScreen.addSubPage(new CoinflipPage(GameScreen.getPageById(GameScreen.tablesX), "COINFLIP", "coinflipTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        rps = new GamesButton("ROCK PAPER SCISSORS", "Play a simple match of rock paper scissors, win it and earn 3x your bet!",
                TextureManager.textButtonStyle_rps, GameScreen.RPS_LEVEL);
        rps.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= rps.getLevel()) {
                    // The title passed to the page matches the button text "ROCK PAPER SCISSORS",
                    // while the key string is the shorter "rpsTitle".
                    GameScreen.addSubPage(new RpsPage(GameScreen.getPageById(GameScreen.tablesX), "ROCK PAPER SCISSORS", "rpsTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        slot = new GamesButton("SLOT MACHINE", "Play up to 3 slot machines at the time and win!", TextureManager.textButtonStyle_slot, GameScreen.SLOT_LEVEL);
        slot.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= slot.getLevel()) {
                    GameScreen.addSubPage(new SlotMachinePage(GameScreen.getPageById(GameScreen.tablesX), "SLOT MACHINE", "slotTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                super.clicked(event, x, y);
            }
        });
        scratchcard = new GamesButton("SCRATCHCARDS", "Buy, scratch and win, thats all you need to know about scratchcards"
                , TextureManager.textButtonStyle_scratchcard, GameScreen.SCRATCHCARD_LEVEL);
        scratchcard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.getLevelAtExperience(GameScreen.exp) >= scratchcard.getLevel()) {
                    GameScreen.addSubPage(new ScratchcardsPage(GameScreen.getPageById(GameScreen.tablesX), "SCRATCHCARDS", "scratchcardTitle"));
                    GambleRPG.playScreenChangeSound();
                }
                // As with the other listeners, the superclass call stays outside the level check.
                super.clicked(event, x, y);
            }
        });
        // Aligns this page's content to the top of its own bounds.
        top();

        // The inner table holds one button per row. Its order (clicker, scratchcards, slot,
        // roulette, towers, crash, dices, blackjack, coinflip, rps) is set only by the add calls
        // below, not by the order the buttons were created.
        Table table = new Table();
        table.top();
        // expandX and fillX stretch the button across the row, minus 35 * SCALE_Y on each side;
        // for example, with SCALE_Y = 2 that leaves 70 units free on each side. Only this first
        // row gets the larger top gap of 120 * SCALE_Y.
        table.add(clicker).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y).padTop(GambleRPG.SCALE_Y * 120);
        table.row();
        // Later rows use getResponsiveHeight(30) for the gap above, except the slot row, which
        // uses 30 * SCALE_Y directly.
        table.add(scratchcard).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y);
        table.row();
        // Because gaps use two different scaling calls, changing the scaling rules in GambleRPG
        // can make the slot row's spacing differ from the others.
        table.add(slot).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y).padTop(30 * GambleRPG.SCALE_Y);
        table.row();
        table.add(roulette).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y);
        table.row();
        table.add(towers).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y);
        table.row();
        table.add(crash).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y);
        table.row();
        table.add(dices).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y);
        table.row();
        table.add(blackjack).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y);
        table.row();
        table.add(coinflip).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y);
        table.row();
        // The last row adds 300 * SCALE_Y of bottom padding, which makes the inner table taller
        // than its buttons alone. The scroll range therefore extends past the last button, so it
        // can be scrolled well above the pane's lower edge.
        table.add(rps).padTop(GambleRPG.getResponsiveHeight(30)).expandX().fillX().padRight(35 * GambleRPG.SCALE_Y).padLeft(35 * GambleRPG.SCALE_Y).padBottom(300 * GambleRPG.SCALE_Y);
        // The pane scrolls the inner table when the table is taller than the space the pane is
        // given.
        scroll = new ScrollPane(table);

        // The pane takes all of this page's space except a bottom band of 164 * SCALE_Y, which it
        // leaves uncovered.
        add(scroll).expand().fill().top().right().padBottom(164 * GambleRPG.SCALE_Y);
        // The page is sized to the fixed starting dimensions, so its layout uses these values
        // rather than any later window size.
        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
    }
}
