/*
 * Builds the game's shared fonts once and keeps them in static fields. init makes eight
 * BitmapFonts from three OpenSans TTF files through SmartFontGenerator. Each font's size is its
 * design size times GambleRPG.SCALE_Y, cut to an int, so init uses whatever scale is set when it
 * runs. The fields stay null until init is called.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.quanetro.gamblerpg.GambleRPG;

public class Fonts {
    /**
     * The number in each field name is the design size, not the final pixel size.
     */
    public static BitmapFont OpenSans_Bold_24,OpenSans_SemiBold_14,OpenSans_Bold_14,OpenSans_SemiBold_24,OpenSans_Bold_36
            ,OpenSans_Bold_18,OpenSans_Regular_18,OpenSans_SemiBold_18;

    public static void init(){
        SmartFontGenerator fontGen = new SmartFontGenerator();

        // The name passed to the generator carries the scaled pixel size: a SCALE_Y of 1.5 turns
        // 24 into "OpenSans_Bold_36".
        OpenSans_Bold_24 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-Bold.ttf"), "OpenSans_Bold_"+(int)(GambleRPG.SCALE_Y*24), (int)(GambleRPG.SCALE_Y*24));
        // Markup lets libGDX read colour tags such as [RED] inside the text drawn with this font,
        // instead of printing them as they are.
        OpenSans_Bold_24.getData().markupEnabled = true;

        OpenSans_SemiBold_14 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-SemiBold.ttf"), "OpenSans_SemiBold_"+(int)(GambleRPG.SCALE_Y*14), (int)(GambleRPG.SCALE_Y*14));
        OpenSans_SemiBold_14.getData().markupEnabled = true;

        OpenSans_Bold_14 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-Bold.ttf"), "OpenSans_Bold_"+(int)(GambleRPG.SCALE_Y*14), (int)(GambleRPG.SCALE_Y*14));
        OpenSans_Bold_14.getData().markupEnabled = true;

        OpenSans_SemiBold_24 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-SemiBold.ttf"), "OpenSans_SemiBold_"+(int)(GambleRPG.SCALE_Y*24), (int)(GambleRPG.SCALE_Y*24));
        OpenSans_SemiBold_24.getData().markupEnabled = true;

        OpenSans_Bold_36 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-Bold.ttf"), "OpenSans_Bold_"+(int)(GambleRPG.SCALE_Y*36), (int)(GambleRPG.SCALE_Y*36));
        OpenSans_Bold_36.getData().markupEnabled = true;

        OpenSans_Bold_18 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-Bold.ttf"), "OpenSans_Bold_"+(int)(GambleRPG.SCALE_Y*18), (int)(GambleRPG.SCALE_Y*18));
        OpenSans_Bold_18.getData().markupEnabled = true;

        OpenSans_Regular_18 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-Regular.ttf"), "OpenSans_Regular_"+(int)(GambleRPG.SCALE_Y*18), (int)(GambleRPG.SCALE_Y*18));
        OpenSans_Regular_18.getData().markupEnabled = true;

        OpenSans_SemiBold_18 = fontGen.createFont(Gdx.files.internal("fonts/OpenSans-SemiBold.ttf"), "OpenSans_SemiBold_"+(int)(GambleRPG.SCALE_Y*18), (int)(GambleRPG.SCALE_Y*18));
        OpenSans_SemiBold_18.getData().markupEnabled = true;

    }
}
