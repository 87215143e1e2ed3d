/*
 * Platform hooks for ads and for viewing or unlocking achievements.
 */
package com.quanetro.gamblerpg;

public interface AdHandler {

    void showAds(int adType);
    void removeAdBottom();
    void showAchievements();
    void unlockAchievement(String id);
}
