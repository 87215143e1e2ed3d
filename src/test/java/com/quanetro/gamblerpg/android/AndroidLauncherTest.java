/*
 * Starts the Android launcher activity under Robolectric. It checks that the launcher sets itself
 * as the game's hooks, schedules and posts reminder notifications, grants rewarded-video rewards,
 * grants purchases only when BillingStandIn.paid is set, and forwards achievements. Each test gets
 * a fresh activity from @Before, and @After resets the static paid flag. Reward and purchase
 * effects are posted as runnables on the launcher, not applied at once, so those tests call
 * setUpGameStatics() before acting and runGameThread() afterwards.
 */
package com.quanetro.gamblerpg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.WatchingAd;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.HomePage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.TopMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

/**
 * The Android app under Robolectric: the game's create() waits for a drawing surface that never
 * comes, so the test runs the game thread's queued work itself and sets up the few GameScreen
 * statics the rewards touch, with the app's own preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    /**
     * Built again for every test by startApp.
     */
    private AndroidLauncher launcher;

    @Before
    public void startApp() {
        // setup() takes the activity through creation. The shadow named in @Config lets the
        // graphics check pass without a GPU.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @After
    public void unpaid() {
        // paid is static, so it is reset here to keep a paid state from leaking into the next
        // test.
        BillingStandIn.paid = false;
    }

    @Test
    public void launcherStartsTheGameWithItselfAsHooks() {
        // The launcher itself must be every hook, compared by identity, not by equality.
        assertSame(launcher, GambleRPG.notificationHandler);
        assertSame(launcher, GambleRPG.handler);
        assertSame(launcher, GambleRPG.purchaseHandler);
    }

    @Test
    public void remindersFireAtTheirTimeAndPostTheirNotification() {
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        long now = System.currentTimeMillis();
        // Two daily reminders are set, but only one daily alarm is kept: the later call, at 30
        // minutes, stands. With the 420-minute offline alarm that makes 2.
        launcher.dailyRewardNotification(5);
        launcher.dailyRewardNotification(30);
        launcher.offlineEarningsNotification(420);

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        String[] titles = {"Free Spin!", "Employees stopped!"};
        long[] minutes = {30, 420};
        for (int i = 0; i < 2; i++) {
            ScheduledAlarm alarm = scheduled.get(i);
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            // The alarm must trigger at now plus the minutes, within 2 s.
            assertEquals(now + minutes[i] * 60000, alarm.getTriggerAtMs(), 2000);
            assertEquals(ReminderService.class.getName(), broadcast.getComponent().getClassName());

            // Delivering the saved broadcast to the receiver posts one more notification each
            // time, so after pass i there are i + 1.
            new ReminderService().onReceive(launcher, broadcast);
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            assertEquals(i + 1, posted.size());
            Notification notification = posted.get(i);
            assertEquals(titles[i], notification.extras.getString(Notification.EXTRA_TITLE));
            // Tapping the notification opens an activity, and that activity is AndroidLauncher.
            assertTrue(shadowOf(notification.contentIntent).isActivity());
            assertEquals(AndroidLauncher.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }

        // A broadcast built here with this action posts nothing, so the count stays 2.
        new ReminderService().onReceive(launcher, new Intent("daily:1"));
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void watchedRewardedVideoGivesWhatTheGameAskedFor() throws Exception {
        setUpGameStatics();
        // The spin count is kept so the reward can be checked as exactly one more.
        int spins = GameScreen.LUCKY_WHEEL;
        GameScreen.WATCHING_AD = WatchingAd.REWARD;
        // The ad network class runs its watched callback at once. The reward is posted to the game
        // thread and only applied by runGameThread.
        launcher.showAds(2);
        runGameThread();
        assertEquals(spins + 1, GambleRPG.savedData.getInteger(GameScreen.LUCKYWHEEL_SPINS));
        // The next rewarded spin is set 10 minutes ahead, within 2 s.
        assertEquals(System.currentTimeMillis() + 10 * 60000, GambleRPG.savedData.getLong(GameScreen.LUCKYWHEEL_TIMEAD), 2000);

        // The same call with EXTRAHOUR grants 60 extra minutes instead of a spin.
        GameScreen.WATCHING_AD = WatchingAd.EXTRAHOUR;
        launcher.showAds(2);
        runGameThread();
        assertEquals(60, GambleRPG.savedData.getInteger("extraminutes"));
    }

    @Test
    public void purchasesGiveTheirPackOrSlotOnlyWhenPaid() throws Exception {
        setUpGameStatics();
        // Without payment neither purchase grants anything: the balance stays 0, noads stays false
        // and extra_slots stays 0.
        launcher.purchase("com.quanetro.gamblerpg.5kdiamonds");
        launcher.purchase("com.quanetro.gamblerpg.extraslot");
        runGameThread();
        assertEquals(0, GameScreen.diamonds.intValue());
        assertFalse(GambleRPG.savedData.getBoolean("noads", false));
        assertEquals(0, GambleRPG.savedDataSlots.getInteger("extra_slots"));

        // Once paid, the diamond pack saves 50000 as a string and also sets noads, and the slot
        // purchase adds one extra slot.
        BillingStandIn.paid = true;
        launcher.purchase("com.quanetro.gamblerpg.5kdiamonds");
        launcher.purchase("com.quanetro.gamblerpg.extraslot");
        runGameThread();
        assertEquals("50000", GambleRPG.savedData.getString("Diamonds"));
        assertTrue(GambleRPG.savedData.getBoolean("noads", false));
        assertEquals(1, GambleRPG.savedDataSlots.getInteger("extra_slots"));
    }

    @Test
    public void unlockedAchievementsReachTheAchievementsService() {
        // The unlocked id is recorded, and showAchievements lists it in a toast.
        launcher.unlockAchievement("CgkItIu0y4UKEAIQAg");
        launcher.showAchievements();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("CgkItIu0y4UKEAIQAg"));
    }

    /** Runs what was posted to the game thread, which never starts without a surface. */
    private void runGameThread() {
        // The posted work runs on the test thread in the order it was posted. The list is cleared
        // afterwards so a later call does not run it twice.
        for (Runnable runnable : launcher.getRunnables())
            runnable.run();
        launcher.getRunnables().clear();
    }

    /**
     * What GameScreen.show() would have set for the rewards: the app's preferences, an empty balance
     * and, for the balance label and the employee grid, styles with a font that needs no GPU.
     */
    private void setUpGameStatics() throws Exception {
        // The save and the slot data live in two separate preference files of the app.
        GambleRPG.savedData = launcher.getPreferences("com.quanetro.gamblerpg.save");
        GambleRPG.savedDataSlots = launcher.getPreferences("SavedData");
        GameScreen.savedData = GambleRPG.savedData;
        // The balance and its totals start at 0, so the rewards are checked from nothing.
        GameScreen.diamonds = GameScreen.diamondsTotal = GameScreen.diamondsRecord = BigDecimal.ZERO;
        GameScreen.lastTimeSavedData = Long.MAX_VALUE;

        // The font is built from empty data and an empty region, so no texture file is loaded.
        BitmapFont font = new BitmapFont(new BitmapFont.BitmapFontData(), new TextureRegion(), true);
        TextureManager.labelStyle_statsTitle = TextureManager.label_24 = new Label.LabelStyle(font, Color.WHITE);
        TextureManager.buttonStyle_plus = new Button.ButtonStyle();
        TextureManager.textButtonStyle_default = new TextButton.TextButtonStyle(null, null, null, font);
        TextureManager.textButtonStyle_diamonds = new ImageTextButton.ImageTextButtonStyle(null, null, null, font);
        TextureManager.menu_white = new Sprite();
        TextureManager.menu_green = new Sprite();
        TextureManager.menu_grey = new Sprite();
        HomePage.table_employees_holder = new Table();
        // topMenu is a private static field, so reflection sets it, with null as the target.
        Field topMenu = GameScreen.class.getDeclaredField("topMenu");
        topMenu.setAccessible(true);
        topMenu.set(null, new TopMenu());
    }
}
