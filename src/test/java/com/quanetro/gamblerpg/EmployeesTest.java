/*
 * Tests hiring through the HIRE EMPLOYEE dialog, the limits on hiring, upgrading and firing from
 * an employee's page, and the pay for time away. Saved employees are one string of five
 * colon-separated fields each. The tests preset that string and read it back, while
 * GameScreen.employeeUsers holds the loaded list. Each test starts a new game through
 * withEmployees or backAfter.
 */
package com.quanetro.gamblerpg;

import static com.quanetro.gamblerpg.Casino.assertBalance;
import static com.quanetro.gamblerpg.HomeJobsTest.SAVE;
import static com.quanetro.gamblerpg.Casino.harness;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogConfirmation;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogHireEmployee;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogWelcomeback;

import org.junit.Test;

/** Hiring, upgrading and firing employees, and what they earn while the game is closed. */
public class EmployeesTest {
    /**
     * One minute in milliseconds.
     */
    private static final long MINUTE = 60_000L;

    /** Started with these saved employees; lastlogin now, so no welcome back. */
    private static GameHarness withEmployees(String diamonds, String employees) {
        GameHarness h = harness(diamonds);
        h.prefs(SAVE).putString("employees", employees).putLong("lastlogin", System.currentTimeMillis());
        h.start();
        h.run(1);
        return h;
    }

    private static boolean confirmationShown() {
        // Counts confirmation dialogs anywhere on the stage.
        return !Casino.all(GameScreen.stage.getRoot(), DialogConfirmation.class).isEmpty();
    }

    @Test
    public void hiringTakesThePriceSavesTheEmployeeAndItEarnsEveryMinute() {
        GameHarness h = withEmployees("10000", "");
        h.click("HIRE EMPLOYEE");
        h.run(0.5f);
        h.click("HIRE");
        h.run(0.5f);
        h.click("CONFIRM");
        // 10000 minus the 6000 hiring price gives 4000.
        assertBalance("4000");
        String[] saved = h.prefs(SAVE).getString("employees").split(":");
        assertEquals(5, saved.length);
        // The second field is the hire time in milliseconds, allowed to be within 10 seconds of
        // now.
        assertEquals(System.currentTimeMillis(), Long.parseLong(saved[1]), 10_000);
        assertEquals("0 0 0 Steve", saved[0] + " " + saved[2] + " " + saved[3] + " " + saved[4]);
        // One of two slots is now used.
        h.find("1/2");
        h.find("Earns 12.00/min");

        h.delta = 0.5f;
        // 61 seconds of half-second frames pass one minute, paying 12 once, so the balance is
        // 4012.
        h.run(61);
        assertBalance("4012");
    }

    @Test
    public void hiringIsRefusedWithoutTheMoneyOrAFreeSlot() {
        // 5999 is one short of the 6000 price, so HIRE opens no confirmation.
        GameHarness h = withEmployees("5999", "");
        h.click("HIRE EMPLOYEE");
        h.run(0.5f);
        h.click("HIRE");
        assertFalse(confirmationShown());

        long now = System.currentTimeMillis();
        // Three employees are saved, but the test expects only two to load, matching the two
        // slots.
        h = withEmployees("100000", "0:" + now + ":0:0:Steve:1:" + now + ":0:0:Billy:2:" + now + ":0:0:Jack");
        assertEquals(2, GameScreen.employeeUsers.size());
        h.find("2/2");
        // The hire dialog is put straight on the stage, and then its HIRE is refused because no
        // slot is free.
        GameScreen.stage.addActor(new DialogHireEmployee());
        h.run(0.5f);
        h.click("HIRE");
        assertFalse(confirmationShown());
        assertBalance("100000");
    }

    @Test
    public void aSecondTapOnConfirmOrASecondConfirmationHiresNoMoreThanOnceOrPastTheSlots() {
        GameHarness h = withEmployees("20000", "");
        h.click("HIRE EMPLOYEE");
        h.run(0.5f);
        h.click("HIRE");
        h.run(0.5f);
        h.click("CONFIRM");
        // A second tap right after the first: only one hire happens, so 20000 minus 6000 gives
        // 14000.
        h.click("CONFIRM");
        h.run(0.5f);
        assertEquals(1, GameScreen.employeeUsers.size());
        assertBalance("14000");

        // One slot left: HIRE twice opens two confirmations, and only the first hires.
        h.click("HIRE EMPLOYEE");
        h.run(0.5f);
        Actor hire = h.find("HIRE");
        h.click(hire);
        h.run(0.5f);
        h.click(hire);
        h.run(0.5f);
        // Both confirmations are open on the stage at once.
        assertEquals(2, Casino.all(GameScreen.stage.getRoot(), DialogConfirmation.class).size());
        h.click("CONFIRM");
        h.run(0.5f);
        h.click("CONFIRM");
        h.run(0.5f);
        assertEquals(2, GameScreen.employeeUsers.size());
        // 14000 minus 6000 for the one hire gives 8000. The second confirmation hires nothing.
        assertBalance("8000");
    }

    @Test
    public void upgradeCostsByRarityAndLevelAndFiringRemovesTheEmployee() {
        long hired = System.currentTimeMillis() - 5 * MINUTE;
        // One Billy hired five minutes ago, with 1 in the third field.
        GameHarness h = withEmployees("10000", "1:" + hired + ":1:0:Billy");
        h.click("Billy");
        h.run(1);
        h.click("UPGRADE FOR 4.00k DIAMONDS");
        // The upgrade costs 4000, so 10000 becomes 6000.
        assertBalance("6000");
        // The third field goes from 1 to 2, and the fourth is rewritten as 0.00.
        assertEquals("1:" + hired + ":2:0.00:Billy", h.prefs(SAVE).getString("employees"));
        h.find("UPGRADE FOR 9.00k DIAMONDS");
        h.find("Worker earns you: 144.00/min");

        h.click("FIRE THIS EMPLOYEE");
        h.run(0.5f);
        h.click("CONFIRM");
        assertTrue(GameScreen.employeeUsers.isEmpty());
        // Firing the only employee leaves an empty string as the saved employees.
        assertEquals("", h.prefs(SAVE).getString("employees"));
    }

    /** Starts with one Steve (12/min) after this many minutes away. */
    private static GameHarness backAfter(long minutes, int extraMinutes) {
        long now = System.currentTimeMillis();
        GameHarness h = new GameHarness().skipIntro();
        h.prefs(SAVE).putString("employees", "0:" + now + ":0:0:Steve").putLong("lastlogin", now - minutes * MINUTE)
                .putInteger("extraminutes", extraMinutes);
        h.start();
        h.run(1);
        return h;
    }

    @Test
    public void welcomeBackPaysTheMinutesAwayAndContinueCloses() {
        GameHarness h = backAfter(120, 0);
        // 120 minutes at 12 per minute pays 1440.
        assertBalance("1440");
        // The employee's fourth field now records the 1440.00 paid.
        assertTrue(h.prefs(SAVE).getString("employees").endsWith(":1440.00:Steve"));
        h.click("CONTINUE");
        h.run(0.5f);
        assertTrue(Casino.all(GameScreen.stage.getRoot(), DialogWelcomeback.class).isEmpty());
    }

    @Test
    public void welcomeBackIsCappedAtSixHoursPlusExtraMinutesWhichItUsesUp() {
        backAfter(600, 60);
        // 600 minutes are cut to 360 plus the 60 extra minutes, so 420 minutes × 12 pays 5040, and
        // the extra minutes are used up.
        assertBalance("5040");
        assertEquals(0, GambleRPG.savedData.getInteger("extraminutes"));

        backAfter(30, 100);
        // 30 minutes pay 360, and 30 of the 100 extra minutes are taken, leaving 70.
        assertBalance("360");
        assertEquals(70, GambleRPG.savedData.getInteger("extraminutes"));
    }
}
