package com.quanetro.gamblerpg;

import java.util.ArrayList;
import java.util.List;

/** Test platform hooks: records each ad, achievement and purchase call the game makes, in order. */
final class RecordingHooks implements AdHandler, PurchaseHandler {
    final List<String> calls = new ArrayList<>();

    /** Sets a new recorder as GambleRPG.handler and purchaseHandler (statics the harness's game keeps). */
    static RecordingHooks install() {
        RecordingHooks hooks = new RecordingHooks();
        GambleRPG.handler = hooks;
        GambleRPG.purchaseHandler = hooks;
        return hooks;
    }

    static void uninstall() {
        GambleRPG.handler = null;
        GambleRPG.purchaseHandler = null;
    }

    public void showAds(int type) { calls.add("showAds " + type); }
    public void removeAdBottom() { calls.add("removeAdBottom"); }
    public void showAchievements() { calls.add("showAchievements"); }
    public void unlockAchievement(String id) { calls.add("unlockAchievement " + id); }
    public void purchase(String id) { calls.add("purchase " + id); }
}
