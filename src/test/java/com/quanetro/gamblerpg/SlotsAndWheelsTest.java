/*
 * Covers the slot machine's payout and its bet limit, the roulette's stakes and payout, and the
 * bet-editing buttons, each on a fresh game with 1000. Reel stops are forced through the
 * image*indexFinal fields after the click. The roulette result is read from the wheel's angle once
 * it stops, then turned into the expected payout.
 */
package com.quanetro.gamblerpg;

import static com.quanetro.gamblerpg.Casino.assertBalance;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.RoulettePage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SlotMachine;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SlotMachinePage;

import org.junit.Test;

import java.math.BigDecimal;

public class SlotsAndWheelsTest {

    @Test
    public void threeEqualReelsPaySixTimesTheirMultiplierMoreAndABetAboveTheBalanceDoesNotSpin() {
        GameHarness h = Casino.start("1000");
        SlotMachinePage page = Casino.open(h, "SLOT MACHINE", SlotMachinePage.class);
        SlotMachine machine = Casino.all(page, SlotMachine.class).get(0);
        TextFieldBetter bet = Casino.betField(page);

        // A bet of 1001 is above the balance of 1000, so the spin takes nothing and the reels do
        // not start.
        Casino.type(h, bet, "1001");
        h.click(machine.spin);
        assertBalance("1000");

        Casino.type(h, bet, "100");
        h.click(machine.spin);
        assertBalance("900");
        // All three reels stop on 1x: 100 * 1 * 1 * 1 * (1 + 1 + 1) * 2.
        machine.image0indexFinal = machine.image1indexFinal = machine.image2indexFinal = 3;
        h.run(4);
        h.find("You won 600.00");
        // The balance is 900 after the bet plus the 600 won, which gives 1500.
        assertBalance("1500");
    }

    @Test
    public void stakesLeaveAtOnceAndTheSectorTheWheelStopsOnPaysItsColour() {
        GameHarness h = Casino.start("1000");
        RoulettePage page = Casino.open(h, "ROULETTE", RoulettePage.class);
        Casino.type(h, Casino.betField(page), "100");
        TextButton red = Casino.button(page, "Bet 47% - 2x"), green = Casino.button(page, "Bet 6% - 10x");

        // Each click stakes 100 at once, three clicks in all, so 1000 becomes 700 even though the
        // label reads 200.00.
        h.click(red);
        h.click(red);
        h.click(green);
        h.find("Your bet 200.00");
        assertBalance("700");
        h.click("SPIN");
        // A stake clicked while the wheel spins is refused, so the balance stays 700.
        h.click(red);
        assertBalance("700");

        h.run(5);
        h.find("SPIN");
        // Sectors 3 and 4 are green, other odd ones red, other even ones blue (no stake).
        int sector = (int) (TextureManager.wheel.getRotation() / 22.5f);
        // Green pays 10x on its 100, which is 1000. Red pays 2x on its 200, which is 400.
        String paid = sector == 3 || sector == 4 ? "1000" : sector % 2 == 1 ? "400" : "0";
        assertBalance(new BigDecimal("700").add(new BigDecimal(paid)).toString());
        // The stat is saved as a string and compared with compareTo, so 400 and 400.00 count as
        // equal.
        assertEquals(0, new BigDecimal(GameScreen.savedData.getString("statRouletteMade")).compareTo(new BigDecimal(paid)));
    }

    @Test
    public void betButtonsWorkFromTheBetAndTheBalance() {
        GameHarness h = Casino.start("1000");
        SlotMachinePage page = Casino.open(h, "SLOT MACHINE", SlotMachinePage.class);
        TextFieldBetter bet = Casino.betField(page);

        Casino.type(h, bet, "100");
        // Starting from 100: x2 gives 200, 1/2 gives 100, + gives 200, ALL-IN gives 990.00 on the
        // balance of 1000, and CLEAR gives 0. The step's name is the assertion message.
        for (String[] step : new String[][]{{"x2", "200.00"}, {"1/2", "100.00"}, {"+", "200.00"}, {"ALL-IN", "990.00"}, {"CLEAR", "0"}}) {
            h.click(Casino.button(page, step[0]));
            assertEquals(step[0], step[1], bet.getText());
        }
        // A tap empties the field; 1/2, x2 and ALL-IN leave an empty field alone.
        h.click(bet);
        for (String b : new String[]{"1/2", "x2", "ALL-IN"}) {
            h.click(Casino.button(page, b));
            assertEquals(b, "", bet.getText());
        }
    }
}
