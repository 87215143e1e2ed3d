/*
 * Plays the Towers, Dices and Crash pages with a typed bet and checks the balance after each step.
 * Casino.start gives a running game with a set balance, Casino.open clicks a HOME entry and
 * returns the page, and Casino.type fills a text field. Towers tiles are picked by row and by
 * their deadly flag, so the test chooses the outcome itself. Dice rolls repeat until both a win
 * and a loss have been seen, and Crash is ticked until it crashes on its own.
 */
package com.quanetro.gamblerpg;

import static com.quanetro.gamblerpg.Casino.assertBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TowersButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.CrashPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.DicesPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.TowersPage;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class RiskGamesTest {

    /** The first row-1 tile that is (or is not) deadly. */
    private static TowersButton rowOneTile(TowersPage page, boolean deadly) {
        // Returns the first match in the order Casino.all lists the tiles. If none matches it
        // throws, so a row missing its kind of tile fails the test instead of clicking nothing.
        for (TowersButton t : Casino.all(page, TowersButton.class))
            if (t.getPosition().y == 1 && t.isDeadly() == deadly) return t;
        throw new AssertionError("no such tile");
    }

    @Test
    public void aSafeTileRaisesTheClaimAndADeadlyOneEndsTheRoundUnpaid() {
        GameHarness h = Casino.start("1000");
        TowersPage page = Casino.open(h, "TOWERS", TowersPage.class);
        Casino.type(h, Casino.betField(page), "100");

        // The bet leaves when the game starts: 1000 becomes 900.
        h.click("START GAME");
        assertBalance("900");
        h.click(rowOneTile(page, false));
        // One safe tile raises the claim to 100 × 1.5 = 150, and claiming it gives 900 + 150 =
        // 1050.
        h.click("CLAIM (150.00)");
        assertBalance("1050");

        h.click("START GAME");
        // A deadly tile ends the round and START GAME shows again. The 100 bet is gone: 1050 − 100
        // = 950.
        h.click(rowOneTile(page, true));
        h.find("START GAME");
        assertBalance("950");

        // Hard: rows pay 2.5x and only one tile of a row is safe.
        h.click("HARD");
        // Before the start, a row-1 tile already shows what it pays: 100 × 2.5 = 250.00.
        assertEquals("250.00", rowOneTile(page, false).getText().toString());
        h.click("START GAME");
        int deadly = 0;
        for (TowersButton t : Casino.all(page, TowersButton.class)) if (t.getPosition().y == 1 && t.isDeadly()) deadly++;
        assertEquals(2, deadly);
    }

    @Test
    public void aRollPaysTheBetTimesTheMultiplierOnAWinAndTakesTheBetOnALoss() {
        GameHarness h = Casino.start("1000");
        DicesPage page = Casino.open(h, "DICES", DicesPage.class);
        Casino.type(h, Casino.betField(page), "10");
        // The other field that shows 50 is retyped to 40. With a bet of 10 the roll button then
        // reads 25.00 on a win, a net gain of 15.
        for (TextFieldBetter f : Casino.all(page, TextFieldBetter.class)) if (f.getText().equals("50")) Casino.type(h, f, "40");
        h.find("Roll dice (25.00 On win)");

        Set<String> seen = new HashSet<>();
        // At most 40 rolls are made, stopping once both WIN and LOSE have shown.
        for (int roll = 0; roll < 40 && seen.size() < 2; roll++) {
            BigDecimal before = GameScreen.diamonds;
            h.click(Casino.button(page, "Roll dice"));
            // 1.5 run units let the roll settle before winorlost is read.
            h.run(1.5f);
            String shown = Casino.field(page, "winorlost");
            assertTrue(shown, shown.equals("WIN") || shown.equals("LOSE"));
            // A win nets +15 (25 paid minus the bet of 10) and a loss nets −10, both measured from
            // the balance before the click.
            assertBalance(before.add(new BigDecimal(shown.equals("WIN") ? "15" : "-10")).toString());
            seen.add(shown);
        }
        assertEquals(2, seen.size());
    }

    @Test
    public void aCrashKeepsTheBetTakenAtStart() {
        GameHarness h = Casino.start("1000");
        CrashPage page = Casino.open(h, "CRASH", CrashPage.class);
        Casino.type(h, Casino.betField(page), "100");

        // START takes the 100 bet at once.
        h.click("START");
        assertBalance("900");
        // One 0.2 s tick a frame; each tick crashes with a chance of 2.5 %.
        TextButton button = Casino.button(page, "Cashout @ ");
        h.delta = 0.2f;
        // The loop is capped at 2000 ticks. The chance of no crash in that time is 0.975^2000, far
        // too small to matter.
        for (int tick = 0; tick < 2000 && !button.getText().toString().equals("START"); tick++) h.frame();
        assertEquals("START", button.getText().toString());
        // After the crash the balance stays 900: the bet taken at the start is not returned.
        assertBalance("900");
    }
}
