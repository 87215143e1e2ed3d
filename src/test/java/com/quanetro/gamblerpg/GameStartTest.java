/*
 * Starts the game through GameHarness and checks that HOME comes up with its menu buttons, balance
 * and level taken from saved data, and that the icy panel opens and closes from its buttons.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

public class GameStartTest {

    @Test
    public void homePageIsUpWithTheShippedAssets() {
        GameHarness h = Casino.harness("1234");
        // 1068 is the level-3 threshold of the experience table, so HOME must read Level: 3.
        h.prefs("com.quanetro.gamblerpg.save").putInteger("Exp", 1068);
        h.start();
        h.run(1);

        for (String b : new String[]{"UPGRADES", "SPIN LUCKY WHEEL", "ACHIEVEMENTS", "QUESTS(0/20)", "UPDATES", "LEADERBOARD", "ICY PANEL"})
            assertTrue(b, h.find(b) instanceof TextButton);
        assertTrue(h.find("1.24k") instanceof ImageTextButton);
        h.find("Level: 3");
    }

    @Test
    public void icyPanelOpensFromHomeAndClosesWithItsButton() {
        GameHarness h = new GameHarness().skipIntro().start();
        h.run(1);
        // The panel starts hidden, so the following checks see only what the clicks changed.
        assertFalse(GameScreen.icyPanel_main.isVisible());

        h.click("ICY PANEL");
        h.frame();
        assertTrue(GameScreen.icyPanel_main.isVisible());

        h.click("CLOSE");
        h.frame();
        assertFalse(GameScreen.icyPanel_main.isVisible());
    }
}
