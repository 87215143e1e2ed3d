/*
 * Tests two pages on a started level-10 game with 1000 diamonds. The clicker test reads the
 * balance change, the exp and the saved statClickerClick counter after taps. The scratch test sets
 * all six scratcher results before the settling tap, so the win does not depend on chance.
 */
package com.quanetro.gamblerpg;

import static com.quanetro.gamblerpg.Casino.assertBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.ClickerButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.ClickerPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.Scratchcard;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.ScratchcardsPage;

import org.junit.Test;

import java.math.BigDecimal;

public class ClickerAndScratchTest {

    @Test
    public void aTapPaysATenthOrACriticalWithOneExpAndTwentyTapsASecondCount() {
        GameHarness h = Casino.start("1000");
        ClickerButton button = Casino.all(Casino.open(h, "CLICKER", ClickerPage.class), ClickerButton.class).get(0);
        // Exp is read before the tap, so the check is exactly one exp per tap.
        int exp = GameScreen.exp;

        h.click(button);
        // The string form is compared, so the paid amount must show two decimals. 0.15 is the
        // critical tap.
        String paid = GameScreen.diamonds.subtract(new BigDecimal("1000")).toString();
        assertTrue(paid, paid.equals("0.10") || paid.equals("0.15"));
        assertEquals(exp + 1, GameScreen.exp);

        // Taps 2..21 come within the same second: the 21st is ignored; a second later taps count again.
        for (int i = 0; i < 20; i++) h.click(button);
        // The counter is a string in savedData. It reads 20 because only the 21st tap of that
        // second is dropped.
        assertEquals("20", GameScreen.savedData.getString("statClickerClick"));
        // One second of game time passes, so the next tap counts again.
        h.run(1);
        h.click(button);
        assertEquals("21", GameScreen.savedData.getString("statClickerClick"));
    }

    @Test
    public void aBoughtCardSettlesOnTheSeventhTapByTheFirstMatchingColour() {
        GameHarness h = Casino.start("1000");
        Scratchcard card = Casino.open(h, "SCRATCHCARDS", ScratchcardsPage.class).scratchcard;

        h.click("BUY SCRATCHCARD - 250");
        // The 250 is taken when the card is bought.
        assertBalance("750");
        for (int i = 0; i < 6; i++) h.click(card);
        // A second buy while a card is still in play takes nothing, so the balance stays 750.
        h.click("BUY SCRATCHCARD - 250");
        assertBalance("750");

        // Three red (100) and three yellow (250): yellow is checked first.
        for (int i = 0; i < 6; i++) card.scratchcardScratchers.get(i).result = i < 3 ? 0 : 2;
        // This seventh tap settles the card.
        h.click(card);
        h.find("You won 250");
        // 750 plus the 250 won gives 1000.
        assertBalance("1000");
    }
}
