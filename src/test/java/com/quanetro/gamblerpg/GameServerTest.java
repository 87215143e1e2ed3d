/*
 * Runs the game in GameHarness against GameServerStandIn, with the static API_LINK pointed at it
 * for each test and restored afterwards. Other clients' requests go straight over HTTP before the
 * game starts. The leaderboard, slot machine and updates pages must then show what the server
 * built from those requests, with order checked by stage y.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quanetro.gamblerpg.server.GameServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** The game's pages against the game server stand-in, started on a free local port. */
public class GameServerTest {

    /**
     * Kept so stopServer can restore the address, since API_LINK is static and shared with every
     * other test class.
     */
    private final String api = GambleRPG.API_LINK;
    private GameServerStandIn server;

    @Before
    public void startServer() throws IOException {
        File feed = File.createTempFile("feed", ".json");
        feed.deleteOnExit();
        Files.writeString(feed.toPath(), """
                {"categories": [{"id": 1, "name": "New", "color": "#2ECC71"}, {"id": 2, "name": "Fix", "color": "E74C3C"}],
                 "updates": [{"posttime": "2024-06-02", "inside": "Shared jackpot", "category": 1},
                             {"posttime": "2024-05-20", "inside": "Dice rolls fixed", "category": 2}]}""");
        server = new GameServerStandIn(0, feed);
        GambleRPG.API_LINK = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
        GambleRPG.API_LINK = api;
    }

    /** What another client sends to gamble_rpg.php. */
    private static void send(String query) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(GambleRPG.API_LINK + "gamble_rpg.php?" + query).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static float y(Actor a) {
        // Stage y grows upwards, so a larger value means higher on the page, which the ordering
        // asserts rely on.
        return a.localToStageCoordinates(new Vector2()).y;
    }

    @Test
    public void leaderboardListsSavedPlayersByCoinsWithTheOwnRowGreen() throws IOException {
        send("save=11&name=Alice&coins=300.00");
        send("save=22&name=Bob&coins=5000000.00");
        GameHarness h = new GameHarness().skipIntro();
        h.prefs("com.quanetro.gamblerpg.save").putInteger("user_id", 33).putString("Username", "Me");
        h.start();
        GameScreen.lastTimeSavedData = 0;
        GameScreen.giveDiamonds(new BigDecimal("20000"));
        h.run(1);

        h.click("LEADERBOARD");
        h.run(1);
        Actor bob = h.find("Bob"), me = h.find("Me"), alice = h.find("Alice");
        // The player saved with 5000000 coins must be on top and the one with 300 at the bottom,
        // with the own row between them.
        assertTrue(y(bob) > y(me) && y(me) > y(alice));
        assertEquals(FlatColors.GREEN, me.getColor());
        assertEquals(Color.WHITE, bob.getColor());
    }

    @Test
    public void slotMachineShowsTheServerPotAndTheLastWinner() throws IOException {
        send("increasepot=2500.0");
        send("setwinner=Carol");
        send("increasepot=1500.0");
        GameHarness h = new GameHarness().skipIntro().start();
        h.run(1);
        // A right-to-left swipe moves one page on from HOME, so the SLOT MACHINE button becomes
        // visible to find.
        h.drag(600, 640, 100, 640);
        h.run(1);

        h.click("SLOT MACHINE");
        h.run(1);
        h.find("101.50k");
        h.find("Last winner: Carol (102.50k)");
    }

    @Test
    public void updatesListTheFeedUnderItsColouredCategoriesWhicheverAnswerComesFirst() {
        GameHarness h = new GameHarness().skipIntro().start();
        // The start's answers came categories first; now the feed comes before its categories.
        GambleRPG.updateCats.clear();
        // With the categories cleared, this frame delivers the feed answer before the categories
        // request is even sent. The page must still colour each entry once the categories arrive.
        h.game.fetchUpdatesFromQuanetro();
        h.frame();
        h.game.fetchUpdatesCatsFromQuanetro();
        h.run(1);

        h.click("UPDATES");
        h.run(1);
        Actor newer = h.find("Shared jackpot"), older = h.find("Dice rolls fixed");
        assertTrue(y(h.find("2024-06-02")) > y(newer) && y(newer) > y(h.find("2024-05-20")) && y(h.find("2024-05-20")) > y(older));
        assertEquals(new Color(0x2ECC71FF), h.find("NEW").getColor());
        assertEquals(new Color(0xE74C3CFF), h.find("FIX").getColor());
    }
}
