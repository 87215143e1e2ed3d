/*
 * Starts games whose save sets the streak day, the redeemed day and the time the next reward is
 * due. Each test then checks what the start writes back, whether a DailyReward overlay is on the
 * stage, and the balance. The hooks installed in the first test are removed after every test so
 * they do not carry into later ones.
 */
package com.quanetro.gamblerpg;

import static com.quanetro.gamblerpg.Casino.assertBalance;
import static com.quanetro.gamblerpg.HomeJobsTest.SAVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DailyReward;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/** The daily reward streak, as worked out and credited at start. */
public class DailyRewardTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3_600_000L;

    private static GameHarness startAt(int day, long due) {
        GameHarness h = new GameHarness().skipIntro();
        h.prefs(SAVE).putInteger("reward_day", day).putInteger("reward_day_redeemed", day).putLong("reward_timestamp", due);
        h.start();
        h.run(1);
        return h;
    }

    private static boolean overlayShown() {
        // The overlay is searched for across the whole stage.
        return !Casino.all(GameScreen.stage.getRoot(), DailyReward.class).isEmpty();
    }

    @After
    public void noHooks() {
        RecordingHooks.uninstall();
    }

    @Test
    public void aDueDayAdvancesTheStreakCreditsItsRewardOnceAndCollectCloses() {
        RecordingHooks hooks = RecordingHooks.install();
        // Due an hour ago, which is inside the window, so day 2 moves on to day 3.
        GameHarness h = startAt(2, System.currentTimeMillis() - HOUR);
        assertEquals(3, h.prefs(SAVE).getInteger("reward_day"));
        assertEquals(3, h.prefs(SAVE).getInteger("reward_day_redeemed"));
        // The next reward is due 24 hours from now, with 10 seconds allowed for the test's own
        // running time.
        assertEquals(System.currentTimeMillis() + 24 * HOUR, h.prefs(SAVE).getLong("reward_timestamp"), 10_000);
        assertTrue(overlayShown());
        assertBalance("1000");

        h.click("Collect");
        assertFalse(overlayShown());
        // Collect shows an interstitial, which is ad type 1, and nothing else.
        assertEquals(List.of("showAds 1"), hooks.calls);

        // After a restart with the same save, the reward is a day away, so there is no overlay and
        // no second credit.
        HomeJobsTest.restart(h).run(1);
        assertFalse(overlayShown());
        assertBalance("1000");
    }

    @Test
    public void aStreakMissedByOverADayOrAClockSetBackStartsAgainAtDayZero() {
        // Due 25 hours ago means a missed day. Due 25 hours ahead means the clock was set back.
        // Both cases reset the streak to day 0.
        for (long due : new long[]{System.currentTimeMillis() - 25 * HOUR, System.currentTimeMillis() + 25 * HOUR}) {
            GameHarness h = startAt(5, due);
            assertEquals(0, h.prefs(SAVE).getInteger("reward_day"));
            assertEquals(System.currentTimeMillis() + 24 * HOUR, h.prefs(SAVE).getLong("reward_timestamp"), 10_000);
            assertTrue(overlayShown());
            // The day-zero reward leaves a balance of 100.
            assertBalance("100");
        }
    }
}
