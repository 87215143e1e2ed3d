/*
 * Turns alarm broadcasts into system notifications that open AndroidLauncher when tapped.
 * onReceive picks a handler from the action's text before the first colon: "reward" and "offline"
 * each post their own notification, and any other prefix is ignored. Both handlers build the same
 * style of notification and differ only in text, request code and notification id.
 */
package com.quanetro.gamblerpg.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class ReminderService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the first segment is compared, so an action like "reward:7" still matches "reward"
        // and whatever follows the colon is ignored.
        String[] actionParts = intent.getAction().split(":");
        if(actionParts[0].equals("reward")){
            showNotificationReward(context);
            Log.d("Reward Alarm", "Alarm just fired");
        }else if(actionParts[0].equals("offline")){
            showNotificationOffline(context);
            Log.d("Offline Alarm", "Alarm just fired");
        }
    }

    private void showNotificationOffline(Context context) {
        // Request code 2 keeps this PendingIntent separate from the reward one (code 1);
        // FLAG_CANCEL_CURRENT cancels any matching earlier intent before making a new one.
        PendingIntent notifyPIntent = PendingIntent.getActivity(context,
                2, new Intent(context, AndroidLauncher.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);

        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setContentText("Your employees stopped working, please collect all the diamonds")
                .setContentTitle("Employees stopped!")
                .setColor(Color.GREEN);
        // Green light blinking 300 ms on, 100 ms off, on devices that support notification lights.
        mBuilder.setLights(Color.GREEN, 300, 100);
        mBuilder.setContentIntent(notifyPIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 2, so a later offline alarm replaces the shown notification instead of adding a
        // second one.
        mNotificationManager.notify(2, mBuilder.build());
    }

    /**
     * Same construction as the offline notification, but it uses request code and notification id
     * 1, so the two kinds never replace each other.
     */
    private void showNotificationReward(Context context) {
        PendingIntent notifyPIntent = PendingIntent.getActivity(context,
                1, new Intent(context, AndroidLauncher.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setContentText("You got free spin! Next spin in 12hours")
                .setContentTitle("Free Spin!")
                .setColor(Color.GREEN);
        mBuilder.setLights(Color.GREEN, 300, 100);
        mBuilder.setContentIntent(notifyPIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, mBuilder.build());
    }
}
