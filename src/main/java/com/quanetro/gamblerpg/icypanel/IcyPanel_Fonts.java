/*
 * Builds the panel's two bold fonts at 36 and 24 design pixels, each scaled by GambleRPG.SCALE_Y.
 * They are stored in static fields that IcyPanel_TextureManager.init reads, so this init runs
 * first.
 */
package com.quanetro.gamblerpg.icypanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.SmartFontGenerator;

/**
 * The panel's own fonts; null until init runs.
 */
public class IcyPanel_Fonts {
    public static BitmapFont OpenSans_Bold_36, OpenSans_Bold_24;

    public static void init(){
        SmartFontGenerator fontGen = new SmartFontGenerator();

        // The cast to int truncates. With SCALE_Y at 0.6, 36 gives 21 pixels and 24 gives 14, and
        // the same number ends the font's name.
        OpenSans_Bold_36 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-Bold.ttf"), "IcyPanel_OpenSans_Bold_"+(int)(GambleRPG.SCALE_Y*36), (int)(GambleRPG.SCALE_Y*36));
        OpenSans_Bold_24 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-Bold.ttf"), "IcyPanel_OpenSans_Bold_"+(int)(GambleRPG.SCALE_Y*24), (int)(GambleRPG.SCALE_Y*24));
    }
}
