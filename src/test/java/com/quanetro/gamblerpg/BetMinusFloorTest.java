/*
 * For each of eight betting pages, starts a new game with 1000 diamonds and opens the page. It
 * then taps minus once on the untouched 0.00 bet and checks that the field still reads as zero.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SubPage;

import org.junit.Test;

import java.math.BigDecimal;

public class BetMinusFloorTest {

    @Test
    public void minusOnAZeroBetStaysAtZeroInEveryBetPage() {
        // Each name is the text of that game's button in the GAMES list.
        for (String game : new String[]{"SLOT MACHINE", "ROULETTE", "TOWERS", "DICES", "CRASH", "BLACKJACK", "COINFLIP", "ROCK PAPER SCISSORS"}) {
            GameHarness h = Casino.start("1000");
            SubPage page = Casino.open(h, game, SubPage.class);
            TextFieldBetter bet = Casino.betField(page);

            h.click(Casino.button(page, "-"));
            // compareTo accepts "0.00" and "0" alike. A negative bet fails.
            assertEquals(game + " bet " + bet.getText(), 0, GameScreen.getDisplayDiamondsToValue(bet.getText()).compareTo(BigDecimal.ZERO));
        }
    }
}
