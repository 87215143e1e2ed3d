package com.quanetro.gamblerpg;

/**
 * Platform hook; left null by the single-argument GambleRPG constructor.
 */
public interface NotificationHandler {

    void offlineEarningsNotification(long miliseconds);
    void dailyRewardNotification(long miliseconds);

}
