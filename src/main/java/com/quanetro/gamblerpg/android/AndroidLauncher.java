/*
 * Builds the game in onCreate and then answers its calls: reminders become alarms, and ad,
 * purchase and achievement requests go to their own objects. Rewards for a finished video and paid
 * products come back through callbacks and are handed to Gdx.app.postRunnable, so GameScreen's
 * static state changes on the render thread rather than inside those callbacks. A rewarded video
 * gives whatever GameScreen.WATCHING_AD names when its callback runs, so the game sets that field
 * before asking for the video.
 */
package com.quanetro.gamblerpg.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.quanetro.gamblerpg.AdHandler;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.NewestGameAdStandIn;
import com.quanetro.gamblerpg.NotificationHandler;
import com.quanetro.gamblerpg.PurchaseHandler;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.WatchingAd;

/**
 * Starts the game and serves its platform hooks: reminders through AlarmManager and ReminderService,
 * ads, purchases and achievements through their services. Rewards reach the game on its own thread.
 */
public class AndroidLauncher extends AndroidApplication implements NotificationHandler, AdHandler, PurchaseHandler {

    /**
     * The ad and billing objects are made with the activity object. The achievements object takes
     * the activity as an argument, so it is made in onCreate.
     */
    private final AdNetworkStandIn ads = new AdNetworkStandIn();
    private final BillingStandIn billing = new BillingStandIn();
    /**
     * Null until onCreate assigns it.
     */
    private AchievementsStandIn achievements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, as Android requires of every activity, before anything uses
        // the activity.
        super.onCreate(savedInstanceState);
        achievements = new AchievementsStandIn(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The same activity fills three of the four constructor arguments.
        initialize(new GambleRPG(this, new NewestGameAdStandIn(), this, this), config);
    }

    @Override
    public void dailyRewardNotification(long minutes) {
        // The two reminder kinds use different action strings, so each keeps its own alarm and
        // neither replaces the other.
        scheduleReminder("reward:spin", minutes);
    }

    @Override
    public void offlineEarningsNotification(long minutes) {
        scheduleReminder("offline:employees", minutes);
    }

    /**
     * One action per kind gives the same PendingIntent, so AlarmManager replaces the earlier alarm
     * of that kind.
     */
    private void scheduleReminder(String action, long minutes) {
        Intent intent = new Intent(this, ReminderService.class).setAction(action);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates it, so no second copy of
        // the same reminder is made.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The multiplication is done in long, so 90 minutes gives a time 5,400,000 ms from now.
        // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm goes off.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60000, pendingIntent);
    }

    // Ads: 1 is an interstitial, 2 a rewarded video.

    @Override
    public void showAds(int adType) {
        // Any number other than 2, not only 1, shows an interstitial.
        if (adType == 2) {
            ads.showRewardedVideo(new Runnable() {
                @Override
                public void run() {
                    // The reward is posted so that it runs on the game's render thread in a later
                    // frame, not inside the ad callback.
                    Gdx.app.postRunnable(adReward);
                }
            });
        } else
            ads.showInterstitial();
    }

    /**
     * Gives what the game named in WATCHING_AD before it asked for the video.
     */
    private final Runnable adReward = new Runnable() {
        @Override
        public void run() {
            // Only these three values give anything. Any other value of WATCHING_AD ends the video
            // with no reward.
            if (GameScreen.WATCHING_AD == WatchingAd.REWARD)
                GameScreen.wheel_timead();
            else if (GameScreen.WATCHING_AD == WatchingAd.EXTRAHOUR)
                GameScreen.addExtraHour();
            else if (GameScreen.WATCHING_AD == WatchingAd.REWARD2X)
                GameScreen.giveDiamonds(GameScreen.reward2dReward);
        }
    };

    @Override
    public void removeAdBottom() {
        // givePurchase also calls this after a diamond pack, so the banner goes away at once.
        ads.removeBanner();
    }

    @Override
    public void showAchievements() {
        achievements.show();
    }

    @Override
    public void unlockAchievement(String id) {
        achievements.unlock(id);
    }

    // Purchases

    @Override
    public void purchase(String identifier) {
        // The product id passed to onPaid, not the identifier that was asked for, decides what is
        // given.
        billing.purchase(identifier, new BillingStandIn.PaidListener() {
            @Override
            public void onPaid(final String productId) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        givePurchase(productId);
                    }
                });
            }
        });
    }

    /**
     * A diamond pack gives the amount the BUY page shows and turns ads off; the extra slot adds an
     * employee slot.
     */
    private void givePurchase(String productId) {
        String diamonds;
        // For example, the 5k pack gives the text "50000", which is passed as a string to
        // giveDiamonds. Unknown ids return without giving anything.
        switch (productId) {
            case "com.quanetro.gamblerpg.1kdiamonds": diamonds = "10000"; break;
            case "com.quanetro.gamblerpg.5kdiamonds": diamonds = "50000"; break;
            case "com.quanetro.gamblerpg.15kdiamonds": diamonds = "150000"; break;
            case "com.quanetro.gamblerpg.50kdiamonds": diamonds = "500000"; break;
            // The extra slot returns before the diamond, no-ads and banner steps, so buying it
            // leaves ads on.
            case "com.quanetro.gamblerpg.extraslot":
                GameScreen.extraSlotAdd();
                return;
            default:
                return;
        }
        // Diamonds are given first, then the no-ads flag is set, then the banner is removed.
        GameScreen.giveDiamonds(diamonds);
        GameScreen.setNoAds();
        removeAdBottom();
    }
}
