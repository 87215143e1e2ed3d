/*
 * Unlocks platform achievements whose conditions the current game state meets. It reads diamonds,
 * level and employees from GameScreen's static fields, and upgrade levels and quest flags from
 * saved preferences. It keeps no record of what it already unlocked, so each call sends an unlock
 * again for every condition that still holds.
 */
package com.quanetro.gamblerpg;

import java.math.BigDecimal;

public final class Achievements {

    /**
     * Achievement IDs, passed unchanged to AdHandler.unlockAchievement.
     */
    public static final String OWN_EMPLOYEE = "CgkItIu0y4UKEAIQAQ";

    public static final String FIRST_MILLION = "CgkItIu0y4UKEAIQAg";

    public static final String FIRST_BILLION = "CgkItIu0y4UKEAIQAw";

    public static final String FIRST_TRILLION = "CgkItIu0y4UKEAIQBA";

    public static final String LEVEL_10 = "CgkItIu0y4UKEAIQBQ";

    public static final String LEVEL_25 = "CgkItIu0y4UKEAIQBg";

    public static final String LEVEL_50 = "CgkItIu0y4UKEAIQBw";

    public static final String ALL_MISSIONS = "CgkItIu0y4UKEAIQCA";

    public static final String ALL_UPGRADES = "CgkItIu0y4UKEAIQCQ";


    public static void checkAchievements() {

        // The single-argument GambleRPG constructor leaves handler null, and then nothing is
        // checked or unlocked.
        if(GambleRPG.handler == null){
            return;
        }

        // A compareTo result of zero or more means at least the threshold, whatever the BigDecimal
        // scale. 2.5 billion diamonds passes this check and the next one but not the trillion one.
        if(GameScreen.diamonds.compareTo(new BigDecimal("1000000")) >= 0){
            GambleRPG.handler.unlockAchievement(FIRST_MILLION);
        }

        if(GameScreen.diamonds.compareTo(new BigDecimal("1000000000")) >= 0){
            GambleRPG.handler.unlockAchievement(FIRST_BILLION);
        }

        if(GameScreen.diamonds.compareTo(new BigDecimal("1000000000000")) >= 0){
            GambleRPG.handler.unlockAchievement(FIRST_TRILLION);
        }

        // Level checks stack the same way: level 30 unlocks LEVEL_10 and LEVEL_25.
        if(GameScreen.level >= 10){
            GambleRPG.handler.unlockAchievement(LEVEL_10);
        }

        if(GameScreen.level >= 25){
            GambleRPG.handler.unlockAchievement(LEVEL_25);
        }

        if(GameScreen.level >= 50){
            GambleRPG.handler.unlockAchievement(LEVEL_50);
        }

        // One employee in employeeUsers is enough.
        if(GameScreen.employeeUsers.size() >= 1){
            GambleRPG.handler.unlockAchievement(OWN_EMPLOYEE);
        }

        // libGDX Preferences.getInteger returns 0 for a missing key, so an upgrade that was never
        // saved fails its threshold.
        if(
                GambleRPG.savedData.getInteger("clickerUpgrade") >= 250
                        && GambleRPG.savedData.getInteger("clickerCritical") >= 25
                        && GambleRPG.savedData.getInteger("crashUpgrade") >= 12){
            GambleRPG.handler.unlockAchievement(ALL_UPGRADES);
        }

        // All 19 quest flags must be set, and each missing flag defaults to false.
        if(
                GameScreen.savedData.getBoolean("questClicker", false)

                && GameScreen.savedData.getBoolean("questClicker2", false)

                && GameScreen.savedData.getBoolean("questClicker3", false)

                && GameScreen.savedData.getBoolean("questClicker4", false)

                && GameScreen.savedData.getBoolean("questClicker5", false)

                && GameScreen.savedData.getBoolean("questTower", false)

                && GameScreen.savedData.getBoolean("questTower2", false)

                && GameScreen.savedData.getBoolean("questCrash", false)

                && GameScreen.savedData.getBoolean("questCrash2", false)

                && GameScreen.savedData.getBoolean("questCrash3", false)

                && GameScreen.savedData.getBoolean("questCrash4", false)

                && GameScreen.savedData.getBoolean("questRoulette", false)

                && GameScreen.savedData.getBoolean("questRoulette2", false)

                && GameScreen.savedData.getBoolean("questRoulette3", false)

                && GameScreen.savedData.getBoolean("questRoulette4", false)

                && GameScreen.savedData.getBoolean("questCoinflip0", false)

                && GameScreen.savedData.getBoolean("questCoinflip1", false)

                && GameScreen.savedData.getBoolean("questRps0", false)

                && GameScreen.savedData.getBoolean("questRps1", false)

        ){
            GambleRPG.handler.unlockAchievement(ALL_MISSIONS);
        }

    }


}
