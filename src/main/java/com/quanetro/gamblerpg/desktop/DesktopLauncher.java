/*
 * Runs the game in a portrait desktop window through the LWJGL3 backend. Only the ad object is
 * passed to GambleRPG here, while Android also passes its handlers.
 */
package com.quanetro.gamblerpg.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.NewestGameAdStandIn;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("GambleRPG");
        // Portrait, at the 720x1280 design ratio.
        config.setWindowedMode(450, 800);
        // The Lwjgl3Application constructor runs the game loop until the window closes.
        new Lwjgl3Application(new GambleRPG(new NewestGameAdStandIn()), config);
    }
}
