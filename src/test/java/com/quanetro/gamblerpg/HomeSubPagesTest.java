/*
 * Drives the HOME page's UPGRADES, SPIN LUCKY WHEEL and QUESTS buttons through a GameHarness, then
 * checks the saved preferences, the balance and the text each page shows. Every test seeds the
 * save preferences first, through harness(balance) or prefs(SAVE) puts, and only then calls
 * open(), so the game reads those values when it starts. Private page state such as the wheel's
 * speed is read through Casino.field, and the wheel's final angle is forced through
 * TextureManager.lwheel so that the payout does not depend on chance.
 */
package com.quanetro.gamblerpg;

import static com.quanetro.gamblerpg.Casino.assertBalance;
import static com.quanetro.gamblerpg.HomeJobsTest.SAVE;
import static com.quanetro.gamblerpg.Casino.harness;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.LuckyPage;

import org.junit.Test;
/** The HOME buttons that open a page of their own: UPGRADES, SPIN LUCKY WHEEL, QUESTS. */
public class HomeSubPagesTest {

    /**
     * Starts the game and runs it so HOME's buttons exist. It then clicks the button by its text
     * and runs again so the opened page is built. The same harness is returned so a test can chain
     * on it.
     */
    private static GameHarness open(GameHarness h, String button) {
        h.start();
        h.run(1);
        h.click(button);
        h.run(1);
        return h;
    }

    @Test
    public void buyingAnUpgradeTakesItsPriceAndRaisesItsLevel() {
        GameHarness h = open(harness("1000"), "UPGRADES");
        // With a balance of 1000 and a price of 500, 500 is left, the level goes from 0 to 1 and
        // the next price shows 1.25k, which is 2.5 times the first.
        h.click("BUY\nPrice - 500.00");
        assertBalance("500");
        assertEquals(1, h.prefs(SAVE).getInteger("clickerUpgrade"));
        h.find("Per click(1/250)");
        h.find("BUY\nPrice - 1.25k");
    }

    @Test
    public void theLastUpgradeLevelShowsMaxAndTooLittleMoneyBuysNothing() {
        GameHarness h = harness("608000");
        // Level 11 of 12 is seeded before the game starts, so the page offers the last level at
        // 607.50k. The balance of 608000 covers that and leaves 500.
        h.prefs(SAVE).putInteger("crashUpgrade", 11);
        open(h, "UPGRADES");
        h.click("BUY\nPrice - 607.50k");
        assertEquals(12, h.prefs(SAVE).getInteger("crashUpgrade"));
        h.find("Less crash(12/12)");
        h.find("MAX");

        // Only 500 is left, so the 1.50k upgrade cannot be bought: the balance and clickerCritical
        // stay as they were and its label still reads 0/25.
        h.click("BUY\nPrice - 1.50k");
        assertBalance("500");
        assertEquals(0, h.prefs(SAVE).getInteger("clickerCritical"));
        h.find("Combo increaser(0/25)");
    }

    @Test
    public void aDueFreeSpinIsGrantedAndSpinningPaysTheSegmentTheWheelStopsOn() {
        // The time is taken before the harness is built, so the 10 s tolerance below covers the
        // whole setup.
        long now = System.currentTimeMillis();
        GameHarness h = new GameHarness().skipIntro();
        // There are no spins and the free spin fell due a minute ago. Opening the page grants one
        // spin and moves the next free time 720 minutes (12 hours) past now.
        h.prefs(SAVE).putInteger("luckyWheelSpins", 0).putLong("luckyWheelTime", now - 60_000);
        open(h, "SPIN LUCKY WHEEL");
        assertEquals(now + 720 * 60_000L, h.prefs(SAVE).getLong("luckyWheelTime"), 10_000);
        h.find("You have [#63d24d]1 [#FFFFFF]spins");

        // The spin uses up the one granted spin, going from 1 to 0.
        h.click("SPIN");
        assertEquals(0, h.prefs(SAVE).getInteger("luckyWheelSpins"));
        // Once it turns under a degree a frame it stands still: there it is set on 170° (segment 7).
        LuckyPage page = (LuckyPage) GameScreen.subPages.get(0);
        // The do-while runs at least one frame. It stops once the page no longer speeds up and its
        // speed is below 1.
        do h.frame(); while (Casino.<Boolean>field(page, "speedUp") || Casino.<Float>field(page, "speed") >= 1);
        TextureManager.lwheel.setRotation(170);
        h.run(1);
        // A new harness starts with a balance of 0, so 125000 is exactly what segment 7 paid.
        assertBalance("125000");
        h.find("SPIN");
    }

    @Test
    public void withNoSpinLeftAndNoneDueTheWheelStaysStill() {
        GameHarness h = new GameHarness().skipIntro();
        // The next spin is due exactly 60 minutes ahead, but a few milliseconds pass before the
        // page draws, so the whole minutes left round down to 59.
        h.prefs(SAVE).putInteger("luckyWheelSpins", 0).putLong("luckyWheelTime", System.currentTimeMillis() + 3_600_000L);
        open(h, "SPIN LUCKY WHEEL");
        h.find("Next free spin after 0 hours and 59 minutes");
        float rotation = TextureManager.lwheel.getRotation();

        // With no spin left and none due, SPIN and five more runs leave the rotation exactly as it
        // was, with a tolerance of 0.
        h.click("SPIN");
        h.run(5);
        assertEquals(rotation, TextureManager.lwheel.getRotation(), 0);
        assertEquals(0, h.prefs(SAVE).getInteger("luckyWheelSpins"));
        assertBalance("0");
    }

    @Test
    public void aReachedQuestPaysItsRewardOnceAndAnUnreachedOneNothing() {
        GameHarness h = new GameHarness().skipIntro();
        // The stat is stored as a string. 250 meets the clicker quest, whose reward brings the
        // zero balance to 1000.
        h.prefs(SAVE).putString("statClickerClick", "250");
        open(h, "QUESTS(0/20)");
        // click returns the actor it pressed, which is kept so the same button can be pressed
        // again.
        Actor claim = h.click("CLAIM");
        assertBalance("1000");
        assertTrue(h.prefs(SAVE).getBoolean("questClicker"));
        assertEquals("COMPLETED", ((TextButton) claim).getText().toString());

        // A second press on the now COMPLETED button pays nothing, and pressing an unmet quest
        // pays nothing either, so the balance stays 1000.
        h.click(claim);
        h.click("INCOMPLETED");
        assertBalance("1000");
    }
}
