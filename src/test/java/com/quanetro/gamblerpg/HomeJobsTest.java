/*
 * Drives the real game through GameHarness, clicking visible text and swiping, and reads the page
 * index from the static GameScreen.tablesX. Tests that need the platform hooks install
 * RecordingHooks, and the @After method removes them again. restart builds a new game on copies of
 * the old run's two preference files, to check what was saved.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.ClickerButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogExtraSlot;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.ClickerPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.HomePage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.LevelUp;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.tutorial.Tutorial;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The HOME and meta jobs: pages, profile, settings, shop, achievements, level up, tutorial. */
public class HomeJobsTest {
    static final String SAVE = "com.quanetro.gamblerpg.save";

    /** Starts the game again on the preferences the old run saved. */
    static GameHarness restart(GameHarness old) {
        GameHarness h = new GameHarness();
        // get() returns the whole map, so every key of the old run is copied into the new
        // harness's empty preferences.
        for (String name : new String[]{SAVE, "SavedData"}) h.prefs(name).put(old.prefs(name).get());
        return h.start();
    }

    /** Swaps the page-change sound for one that records the volume of each play. */
    private static List<Float> recordMenuSound() {
        List<Float> volumes = new ArrayList<>();
        // A play call with no arguments is recorded as full volume 1; the other overloads record
        // their first argument.
        GambleRPG.menuSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (p, m, a) -> {
            if (m.getName().equals("play")) volumes.add(a == null ? 1f : (Float) a[0]);
            return GLStandIn.defaultValue(m);
        });
        return volumes;
    }

    private static boolean tutorialShown() {
        // A Tutorial actor may stay on the stage empty, so only one with children counts as shown.
        for (Tutorial t : Casino.all(GameScreen.stage.getRoot(), Tutorial.class)) if (t.hasChildren()) return true;
        return false;
    }

    @After
    public void noHooks() {
        // Runs after every test, so hooks installed by one test don't record calls from the next.
        RecordingHooks.uninstall();
    }

    @Test
    public void menuTabsAndSwipesMoveThroughTheFourPagesAndStopAtTheLast() {
        GameHarness h = new GameHarness().skipIntro().start();
        h.run(1);
        List<Float> sounds = recordMenuSound();
        h.click("SETTINGS");
        h.run(1);
        // SETTINGS is the third page, index 2.
        assertEquals(2, GameScreen.tablesX);
        assertTrue(((Button) h.find("SETTINGS")).isChecked());
        float x = h.find("OPTIONS").localToStageCoordinates(new Vector2()).x;
        // The page itself must be on screen, not just its tab checked.
        assertTrue("settings page at " + x, x >= 0 && x < GameHarness.WIDTH);
        assertEquals(1, sounds.size());

        // From index 2 the first swipe reaches 3 and the second is ignored, since 3 is the last
        // page.
        h.drag(600, 640, 100, 640);
        h.drag(600, 640, 100, 640);
        assertEquals(3, GameScreen.tablesX);
        h.drag(100, 640, 600, 640);
        assertEquals(2, GameScreen.tablesX);
        // Swipes change the page without playing the page sound.
        assertEquals(1, sounds.size());
    }

    @Test
    public void pagesStayWhileADialogOrASubPageIsOpen() {
        GameHarness h = new GameHarness().skipIntro();
        // Overrides the value skipIntro wrote, so a dialog with a Collect button is open at start.
        h.prefs(SAVE).putInteger("reward_day_redeemed", -1);
        h.start();
        h.run(1);
        h.click("GAMES");
        // While that dialog is open, neither the GAMES tab nor this swipe may leave HOME.
        h.drag(600, 640, 100, 640);
        h.run(1);
        assertTrue(((Button) h.find("HOME")).isChecked());
        assertFalse(((Button) h.find("GAMES")).isChecked());
        assertEquals(0, GameScreen.tablesX);

        // After Collect, UPGRADES opens a sub-page on HOME, and the swipe must again leave tablesX
        // at 0.
        h.click("Collect");
        h.click("HOME");
        h.click("UPGRADES");
        h.run(1);
        h.drag(600, 640, 100, 640);
        assertEquals(0, GameScreen.tablesX);
    }

    @Test
    public void typedNameIsSavedAndLevelFollowsExp() {
        GameHarness h = new GameHarness().skipIntro();
        h.prefs(SAVE).putInteger("Exp", 472);
        h.start();
        h.run(1);
        h.find("Level: 2");
        // At 472 exp the player is level 2, so the next threshold is level 3's 1068.
        assertEquals(1068, GameScreen.expForNextLevel);
        TextField name = GameScreen.homePage.getUsername();
        assertEquals("Unnamed", name.getText());

        h.click(name);
        InputProcessor keys = Gdx.input.getInputProcessor();
        // END puts the cursor after the default name, and the seven backspaces erase its seven
        // letters before typing.
        keys.keyDown(Input.Keys.END);
        for (char c : "\b\b\b\b\b\b\bBob".toCharArray()) keys.keyTyped(c);
        assertEquals("Bob", h.prefs(SAVE).getString("Username"));
        restart(h);
        assertEquals("Bob", GameScreen.homePage.getUsername().getText());
    }

    @Test
    public void settingsSaveVolumeAndNotificationsAndOpenSocialLinks() {
        GameHarness h = new GameHarness().skipIntro().start();
        h.run(1);
        List<Float> sounds = recordMenuSound();
        h.click("SETTINGS");
        h.run(1);
        // A tap at the slider's centre, so the saved volume must come out near its midpoint.
        h.click(Casino.all(GameScreen.stage.getRoot(), Slider.class).get(0));
        float volume = h.prefs(SAVE).getFloat("volume", -1);
        assertEquals(0.5f, volume, 0.02f);
        h.click("Notification when you get new free spin");
        assertFalse(h.prefs(SAVE).getBoolean("wheel_notif", true));
        Actor discord = h.find("Discord");
        Group social = discord.getParent();
        // The clickable link sits four children after its label in the same group.
        h.click(social.getChildren().get(social.getChildren().indexOf(discord, true) + 4));
        assertEquals(List.of("https://discord.gg/EXAMPLE"), h.openedURIs);

        h.click("HOME");
        // The earlier tab sound played at 1 and this one at the volume just saved, so the setting
        // applies at once.
        assertEquals(List.of(1f, volume), sounds);
    }

    @Test
    public void buyButtonsAskThePlatformForTheProductAndGiveNothingThemselves() {
        RecordingHooks hooks = RecordingHooks.install();
        GameHarness h = Casino.harness("1234").start();
        h.run(1);
        h.click("1.24k");
        h.run(1);
        // The balance button opens the shop, the last page at index 3.
        assertEquals(3, GameScreen.tablesX);
        h.click("BUY");

        h.click("HOME");
        h.run(1);
        // The first button in the employees holder opens the extra-slot dialog.
        h.click(Casino.all(HomePage.table_employees_holder, Button.class).get(0));
        h.run(0.5f);
        DialogExtraSlot slot = Casino.all(GameScreen.stage.getRoot(), DialogExtraSlot.class).get(0);
        // Clicks only the BUY buttons inside the dialog, so the shop page's BUY isn't clicked
        // again.
        for (TextButton b : Casino.all(slot, TextButton.class)) if (b.getText().toString().equals("BUY")) h.click(b);
        assertEquals(List.of("purchase com.quanetro.gamblerpg.1kdiamonds", "purchase com.quanetro.gamblerpg.extraslot"), hooks.calls);
        // The balance is unchanged and no slot is added: the clicks only reach the purchase hook.
        Casino.assertBalance("1234");
        assertEquals(0, GambleRPG.savedDataSlots.getInteger("extra_slots"));
    }

    @Test
    public void achievementsButtonOpensThePlatformListAndReachingAMillionUnlocksIt() {
        RecordingHooks hooks = RecordingHooks.install();
        GameHarness h = Casino.harness("999000");
        h.prefs(SAVE).putString("statClickerClick", "250");
        h.start();
        h.run(1);
        h.click("ACHIEVEMENTS");
        assertEquals(List.of("showAchievements"), hooks.calls);

        h.click("QUESTS(0/20)");
        h.run(1);
        // Claiming lifts the balance to a million, and crossing it must call the unlock hook.
        h.click("CLAIM");
        Casino.assertBalance("1000000");
        assertTrue(hooks.calls.toString(), hooks.calls.contains("unlockAchievement " + Achievements.FIRST_MILLION));
    }

    @Test
    public void aClickerTapCrossingTheLevelShowsTheLevelUpWithTheUnlockedGame() {
        GameHarness h = new GameHarness().skipIntro();
        // One exp short of level 2's 472, so the single clicker tap below must cross into level 2.
        h.prefs(SAVE).putInteger("Exp", 471);
        h.start();
        h.run(1);
        ClickerPage page = Casino.open(h, "CLICKER", ClickerPage.class);
        h.click(Casino.all(page, ClickerButton.class).get(0));
        assertEquals(472, h.prefs(SAVE).getInteger("Exp"));
        h.find("Level: 2");
        h.find("Congratulations!\nYou have leveled up!");
        h.find("ROULETTE game unlocked!");

        // Twenty-four frames of a quarter second give six seconds, in which the level-up must
        // close by itself.
        h.delta = 0.25f;
        h.run(6);
        assertTrue(Casino.all(GameScreen.stage.getRoot(), LevelUp.class).isEmpty());
    }

    @Test
    public void aFreshGameShowsTheTutorialOnceAndContinueWalksThroughIt() {
        GameHarness h = new GameHarness();
        // The same reward fields as skipIntro but without the tutorial flags, so only the tutorial
        // covers HOME at start.
        h.prefs(SAVE).putInteger("reward_day", 0).putInteger("reward_day_redeemed", 0)
                .putLong("reward_timestamp", System.currentTimeMillis() + 3_600_000L);
        h.start();
        assertTrue(tutorialShown());
        // All ten flags are set as soon as the tutorial shows, which is why the restart below
        // doesn't show it again.
        for (int i = 0; i < 10; i++) assertTrue(h.prefs(SAVE).getBoolean("tutorial_" + i));

        // Six Continue clicks, half a second apart, reach the step that moves to page 1 and shows
        // the seventh element.
        for (int step = 1; step <= 6; step++) {
            h.run(0.5f);
            h.click("Continue");
        }
        h.run(0.5f);
        assertEquals(1, GameScreen.tablesX);
        h.find(GameScreen.tutorialElements.get(6).text);
        h.click("Skip tutorial");
        h.run(1);
        assertFalse(tutorialShown());

        restart(h).frame();
        assertFalse(tutorialShown());
    }
}
