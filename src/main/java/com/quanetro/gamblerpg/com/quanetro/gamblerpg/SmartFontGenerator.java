package com.quanetro.gamblerpg.com.quanetro.gamblerpg;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * Makes BitmapFonts from TTF files with gdx-freetype.
 */
public class SmartFontGenerator {

    /**
     * name identifies the font at that size; size is in pixels.
     */
    public BitmapFont createFont(FileHandle ttf, String name, int size) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(ttf);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();
        return font;
    }
}
