/*
 * Opens the blackjack page and checks getCardValue on the card back and on all 52 card sprites in
 * TextureManager.cards.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.BlackjackPage;

import org.junit.Test;

public class BlackjackCardValueTest {

    @Test
    public void eachCardScoresItsRank() {
        GameHarness h = Casino.start("1000");
        BlackjackPage page = Casino.open(h, "BLACKJACK", BlackjackPage.class);

        // Per suit the sprites are 2..10, J, K, Q, A; the back at 0 scores nothing.
        int[] ranks = {2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 10, 11};
        assertEquals(0, page.getCardValue(TextureManager.cards.get(0)));
        // The index is 1 + suit*13 + i. For example, suit 2 with i 12 is index 39, an ace scoring
        // 11.
        for (int suit = 0; suit < 4; suit++)
            for (int i = 0; i < 13; i++)
                assertEquals("card " + (1 + suit * 13 + i), ranks[i], page.getCardValue(TextureManager.cards.get(1 + suit * 13 + i)));
    }
}
