package com.quanetro.gamblerpg.android;

import android.app.Activity;
import android.widget.Toast;

import java.util.LinkedHashSet;

/**
 * Stand-in for the sign-in and achievements service, which cannot be had here: it records the ids
 * it is told to unlock and lists them in a toast when asked to show the achievements.
 */
public class AchievementsStandIn {

    private final Activity activity;
    private final LinkedHashSet<String> unlocked = new LinkedHashSet<String>();

    public AchievementsStandIn(Activity activity) {
        this.activity = activity;
    }

    public void unlock(String id) {
        unlocked.add(id);
    }

    public void show() {
        final String text = "Achievements unlocked: " + unlocked;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
