/*
 * Checks that a slot spin pays the bet times the product of the three reel multipliers, with no
 * rounding of 0.1x. The stop indices are forced after the click, giving 2 × 1 × 0.1 = 0.2, so 100
 * pays 20.00 and the balance ends at 1000 − 100 + 20 = 920.
 */
package com.quanetro.gamblerpg;

import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SlotMachine;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SlotMachinePage;

import org.junit.Test;

public class SlotPayoutDecimalTest {

    @Test
    public void payoutsAreTheProductOfTheShownMultipliers() {
        GameHarness h = Casino.start("1000");
        SlotMachinePage page = Casino.open(h, "SLOT MACHINE", SlotMachinePage.class);
        h.find("= 0.20x");

        Casino.type(h, Casino.betField(page), "100");
        SlotMachine machine = Casino.all(page, SlotMachine.class).get(0);
        h.click(machine.spin);
        // Reels stop on 2x, 1x and 0.1x.
        machine.image0indexFinal = 0;
        machine.image1indexFinal = 3;
        machine.image2indexFinal = 8;
        h.run(4);

        h.find("You won 20.00");
        Casino.assertBalance("920");
    }
}
