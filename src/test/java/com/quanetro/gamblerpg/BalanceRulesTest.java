/*
 * Checks GameScreen's static helpers that turn text into amounts and amounts into text, and its
 * exp formula. All tests share one game started in startAtLevelTwo.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

/** How amounts are read from and shown in text, and how much exp a win gives, in a started game at level 2. */
public class BalanceRulesTest {

    @BeforeClass
    public static void startAtLevelTwo() {
        GameHarness h = new GameHarness().skipIntro();
        // An Exp of 472 is what the exp test relies on to put the save at level 2.
        h.prefs(HomeJobsTest.SAVE).putInteger("Exp", 472);
        h.start();
    }

    @Test
    public void betTextReadsUnitLettersAndAnythingElseAsZero() {
        // A unit letter multiplies the number, so "1.5k" reads as 1500.00. Plain numbers round up
        // to two decimals, so "12.341" reads as 12.35.
        assertEquals(new BigDecimal("1500.00"), GameScreen.getDisplayDiamondsToValue("1.5k"));
        assertEquals(new BigDecimal("2000000.00"), GameScreen.getDisplayDiamondsToValue("2m"));
        assertEquals(new BigDecimal("12.35"), GameScreen.getDisplayDiamondsToValue("12.341"));
        // Malformed text, and empty text, read as zero instead of throwing.
        for (String junk : new String[]{"abc", "1.2.3k", ""})
            assertEquals(junk, BigDecimal.ZERO, GameScreen.getDisplayDiamondsToValue(junk));
    }

    @Test
    public void amountsShowTwoDecimalsRoundedUpWithAUnitFromAThousand() {
        // 1708.59 divided by a thousand is 1.70859, which rounds up to 1.71k.
        assertEquals("1.71k", GameScreen.getDisplayDiamonds(new BigDecimal("1708.59")));
        // 999.5 is below a thousand, so it keeps two decimals and no unit.
        assertEquals("999.50", GameScreen.getDisplayDiamonds(new BigDecimal("999.5")));
        assertEquals("1.00k", GameScreen.getDisplayDiamonds(new BigDecimal("1000")));
        // Millions are shown with a capital M, while reading also accepts a lowercase "2m".
        assertEquals("2.50M", GameScreen.getDisplayDiamonds(new BigDecimal("2500000")));
    }

    @Test
    public void expForAnAmountIsItsShareOfTheLevelClampedBetweenOneAndAHundredPerLevel() {
        assertEquals(2, GameScreen.level);
        // At level 2, an amount of 100 with factor 1 gives 50 exp.
        assertEquals(50f, GameScreen.howMuchExpGive(1, "100"), 0);
        // 0.10 with factor 3 falls below the floor, so it is raised to 1.
        assertEquals(1f, GameScreen.howMuchExpGive(3, "0.10"), 0);
        // 100000 is capped at 200, which is a hundred per level at level 2.
        assertEquals(200f, GameScreen.howMuchExpGive(1, "100000"), 0);
        // Factor 0.25 on the same amount gives 50, a quarter of the capped 200. So the factor is
        // applied after the cap.
        assertEquals(50f, GameScreen.howMuchExpGive(0.25f, "100000"), 0);
    }
}
