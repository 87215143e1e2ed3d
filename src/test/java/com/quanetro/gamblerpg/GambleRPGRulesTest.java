/*
 * Checks GambleRPG's static rules without starting a game: the experience needed for each level,
 * the level read back from an experience total, and how a second count is written as a duration.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GambleRPGRulesTest {

    @Test
    public void levelsFollowTheExperienceTable() {
        assertEquals(472, GambleRPG.getExperienceAtLevel(2));
        assertEquals(1068, GambleRPG.getExperienceAtLevel(3));
        assertEquals(1, GambleRPG.getLevelAtExperience(0));
        assertEquals(1, GambleRPG.getLevelAtExperience(471));
        assertEquals(2, GambleRPG.getLevelAtExperience(472));
        assertEquals(3, GambleRPG.getLevelAtExperience(1068));
    }

    @Test
    public void durationsReadAsHoursMinutesOrDays() {
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, and the seconds are dropped.
        assertEquals("1 hr. 2 min.", GambleRPG.getTimeFromTimestamp(3725));
        assertEquals("2 days", GambleRPG.getTimeFromTimestamp(2 * 86400 + 3725));
    }
}
