/*
 * Platform hooks for offline-earnings and daily-reward notifications, each given a minute count.
 */
package com.quanetro.gamblerpg;

public interface NotificationHandler {

    void offlineEarningsNotification(long minutes);
    void dailyRewardNotification(long minutes);

}
