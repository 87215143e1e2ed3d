package com.quanetro.gamblerpg.android;

import android.util.Log;

/**
 * Stand-in for the ad network (banner, interstitial and rewarded video ads), which cannot be had
 * here: it shows no ad and reports every rewarded video as watched at once.
 */
public class AdNetworkStandIn {

    public void showInterstitial() {
        Log.d("AdNetworkStandIn", "Interstitial ad: nothing shown");
    }

    public void showRewardedVideo(Runnable onWatched) {
        Log.d("AdNetworkStandIn", "Rewarded video: nothing shown, reported as watched");
        onWatched.run();
    }

    public void removeBanner() {
        Log.d("AdNetworkStandIn", "Banner removed");
    }
}
