/*
 * Plays blackjack, coinflip and rock paper scissors with a bet of 100 on a balance of 10000. After
 * each round it reads the drawn outcome from the page's private fields through Casino.field, then
 * checks the shown text and the net balance change against it. Every loop has a round cap and ends
 * early once every outcome has been seen. A final count then proves that each branch really ran.
 */
package com.quanetro.gamblerpg;

import static com.quanetro.gamblerpg.Casino.assertBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.BlackjackPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.CoinflipPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.RpsPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SubPage;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The outcomes here are drawn with java.util.Random: each round is checked against what the page shows, until every outcome was seen. */
public class TableGamesTest {

    /**
     * These are the labels for a bet of 100. The amounts shown are the sums paid back including
     * the bet, so a win shows 200.00 and a blackjack 250.00.
     */
    private static final String WON = "YOU WON (+200.00)", LOST = "YOU LOST (-100.00)", TIED = "TIED", BLACKJACK = "BLACKJACK (+250.00)";

    /** The page's button drawn with this image. */
    private static Button button(SubPage page, Drawable up) {
        // The drawable is compared by reference, and the first button drawn with it is returned.
        for (Button b : Casino.all(page, Button.class)) if (b.getStyle().up == up) return b;
        throw new AssertionError("no button drawn with " + up);
    }

    /**
     * net is the change from the balance before the round, so the bet already taken counts in it.
     */
    private static void assertPaid(BigDecimal before, int net) {
        assertBalance(before.add(new BigDecimal(net)).toString());
    }

    @Test
    public void hittingPastTwentyOneLosesAndStandingSettlesAgainstTheDealersDraws() {
        GameHarness h = Casino.start("10000");
        BlackjackPage page = Casino.open(h, "BLACKJACK", BlackjackPage.class);
        Casino.type(h, Casino.betField(page), "100");
        // A blackjack pays 250 on a 100 bet, a net of +150. A win pays 200, a net of +100.
        Map<String, Integer> net = Map.of(BLACKJACK, 150, WON, 100, TIED, 0, LOST, -100);

        boolean bust = false, stood = false;
        for (int round = 0; round < 40 && !(bust && stood); round++) {
            BigDecimal before = GameScreen.diamonds;
            h.click("DEAL");
            // One frame after DEAL lets the page either start the round or settle an instant
            // blackjack.
            h.frame();
            String expected = BLACKJACK;
            // If the round did not start, the deal was a blackjack paid at once, so expected stays
            // BLACKJACK.
            if (Casino.<Boolean>field(page, "started")) {
                assertPaid(before, -100);
                // Even rounds hit and odd rounds stand, so both paths run within the 40 rounds.
                if (round % 2 == 0) {
                    // HIT is pressed at most 11 times and stops as soon as the round ends.
                    for (int hit = 0; hit < 11 && Casino.<Boolean>field(page, "started"); hit++) h.click("HIT");
                    int me = Casino.field(page, "myScore");
                    // Over 21 is a loss and exactly 21 a win. Any other score becomes a text that
                    // matches no label, so the check below fails and shows the score.
                    expected = me > 21 ? LOST : me == 21 ? WON : "HIT ended at " + me;
                    bust |= me > 21;
                } else {
                    h.click("STAND");
                    h.run(6);
                    stood = true;
                    int me = Casino.field(page, "myScore"), dealer = Casino.field(page, "dealerScore");
                    // A dealer bust is a win, an equal score a tie and a higher dealer score a
                    // loss. A dealer stopping below the player's score becomes a text that matches
                    // no label, which fails the check.
                    expected = dealer > 21 ? WON : dealer == me ? TIED : dealer > me ? LOST : "dealer stopped at " + dealer + " below " + me;
                }
            }
            assertEquals(expected, Casino.field(page, "centerText"));
            assertPaid(before, net.get(expected));
            // Half a run unit lets the page clear before the next DEAL.
            h.run(0.5f);
        }
        assertTrue(bust && stood);
    }

    @Test
    public void theChosenFacePaysDoubleAndTheOtherLosesTheBet() {
        GameHarness h = Casino.start("10000");
        CoinflipPage page = Casino.open(h, "COINFLIP", CoinflipPage.class);
        Casino.type(h, Casino.betField(page), "100");
        // The two coins are told apart by their up images.
        Button[] coins = {button(page, TextureManager.buttonStyle_coin0.up), button(page, TextureManager.buttonStyle_coin1.up)};

        Set<String> seen = new HashSet<>();
        for (int flip = 1; flip <= 60 && seen.size() < 4; flip++) {
            // The choice alternates: flip 1 picks coin 1, flip 2 picks coin 0, and so on.
            int chosen = flip % 2;
            h.click(coins[chosen]);
            BigDecimal before = GameScreen.diamonds;
            h.click("FLIP");
            // A tap on the other coin during the flip changes nothing.
            h.click(coins[1 - chosen]);
            assertPaid(before, -100);
            // Each FLIP adds one to the saved count, which starts at 0 in a fresh game, so it
            // equals the loop counter.
            assertEquals(flip, GameScreen.savedData.getInteger("statCoinflipFlips"));
            h.run(6);
            // The coin image shown after the flip is compared by reference with the chosen face's
            // image.
            boolean won = Casino.field(page, "imageCoin") == (chosen == 0 ? TextureManager.image_coin0 : TextureManager.image_coin1);
            h.find(won ? "You won +100.00" : "You lost -100.00");
            assertPaid(before, won ? 100 : -100);
            seen.add(chosen + " " + won);
        }
        // The four outcomes are two faces, each won and lost.
        assertEquals(4, seen.size());
    }

    @Test
    public void aTieRefundsAndEachHandBeatsTheOneBeforeItForTripleTheBetInAllNinePairs() {
        GameHarness h = Casino.start("10000");
        RpsPage page = Casino.open(h, "ROCK PAPER SCISSORS", RpsPage.class);
        Casino.type(h, Casino.betField(page), "100");
        Button[] hands = {button(page, TextureManager.rps0), button(page, TextureManager.rps1), button(page, TextureManager.rps2)};

        Set<String> seen = new HashSet<>();
        for (int round = 1; round <= 120 && seen.size() < 9; round++) {
            // The hands cycle 1, 2, 0 over the rounds.
            int mine = round % 3;
            h.click(hands[mine]);
            BigDecimal before = GameScreen.diamonds;
            h.click("START!");
            assertPaid(before, -100);
            assertEquals(round, GameScreen.savedData.getInteger("statRpsRounds"));
            h.run(4);
            // 1 beats 0, 2 beats 1, 0 beats 2.
            int theirs = Casino.field(page, "enemiesHand");
            // For example, mine = 2 and theirs = 1 gives 2 == (1 + 1) % 3, a win of 300 back on a
            // 100 bet, so +200 net. A tie refunds the bet, so the net is 0.
            int result = mine == theirs ? 0 : mine == (theirs + 1) % 3 ? 200 : -100;
            h.find(result == 0 ? "Tied refunded 100.00" : result > 0 ? "You won +200.00" : "You lost -100.00");
            assertPaid(before, result);
            seen.add(mine + ":" + theirs);
        }
        // All nine pairs means every hand met every enemy hand.
        assertEquals(9, seen.size());
    }
}
