package com.quanetro.gamblerpg;

/**
 * Platform hooks, reached through GambleRPG.handler, which can be null.
 */
public interface AdHandler {

    void showAds(int alignBottom);
    void removeAdBottom();
    void showAchievements();
    void unlockAchievement(String id);
}
