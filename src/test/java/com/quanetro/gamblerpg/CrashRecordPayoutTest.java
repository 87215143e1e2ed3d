/*
 * Plays crash rounds on a level-10 game. It checks that a round ending soon after START leaves a
 * saved record of 5 unchanged, both in memory and in the save. It also checks that cashing out
 * right after START pays the bet times 0.99.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.CrashPage;

import org.junit.Test;

import java.math.BigDecimal;

public class CrashRecordPayoutTest {

    @Test
    public void aLowRoundKeepsTheCrashRecord() {
        GameHarness h = Casino.harness("1000");
        // statCrash is preset before start so the test can see whether the round changes it.
        h.prefs("com.quanetro.gamblerpg.save").putInteger("Exp", GambleRPG.getExperienceAtLevel(10)).putString("statCrash", "5");
        h.start();
        h.run(1);
        CrashPage page = Casino.open(h, "CRASH", CrashPage.class);

        Casino.type(h, Casino.betField(page), "10");
        h.click("START");
        // A quarter second of game time, then the record is checked.
        h.run(0.25f);

        assertEquals(0, GameScreen.CRASH_RECORD.compareTo(new BigDecimal("5")));
        assertEquals("5", GameScreen.savedData.getString("statCrash"));
    }

    @Test
    public void cashingOutPaysTheBetTimesTheMultiplierShown() {
        GameHarness h = Casino.start("1000");
        CrashPage page = Casino.open(h, "CRASH", CrashPage.class);

        // Cashing out before the first tick pays 0.99x.
        Casino.type(h, Casino.betField(page), "100");
        h.click("START");
        h.click("Cashout @ 100.00");

        // 1000 minus the 100 bet plus 100 × 0.99 gives 999.
        Casino.assertBalance("999");
    }
}
