/*
 * Checks that tapping the bet field and then pressing + or − leaves the field at 0. A round
 * started on that zero bet, with a safe row-1 tile picked and claimed, must leave the balance at
 * exactly 1000. Both buttons run on one page, so each pass retypes 100 before emptying the field.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TowersButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.TowersPage;

import org.junit.Test;

import java.math.BigDecimal;

public class TowersEmptyBetTest {

    @Test
    public void plusOrMinusOnAnEmptiedBetClaimsNothingOnAZeroBet() {
        GameHarness h = Casino.start("1000");
        TowersPage page = Casino.open(h, "TOWERS", TowersPage.class);
        TextFieldBetter bet = Casino.betField(page);

        for (String step : new String[]{"+", "-"}) {
            Casino.type(h, bet, "100");
            // The tap empties the field before the button is pressed.
            h.click(bet);
            h.click(Casino.button(page, step));
            assertEquals("0", bet.getText());

            h.click("START GAME");
            for (TowersButton tile : Casino.all(page, TowersButton.class))
                if (tile.getPosition().y == 1 && !tile.isDeadly()) {
                    h.click(tile);
                    break;
                }
            h.click(Casino.button(page, "CLAIM"));
            // compareTo is used, so 1000 and 1000.00 count as the same balance.
            assertEquals(step + " then claim gave " + GameScreen.diamonds, 0, GameScreen.diamonds.compareTo(new BigDecimal("1000")));
        }
    }
}
