/*
 * Holds an update-log category with an id, a title and an optional colour. The colour is parsed
 * from a hex string and left null when the string is empty.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg;

import com.badlogic.gdx.graphics.Color;

public class UpdateCat {
    public String title;
    public int id;
    public Color color;

    public UpdateCat(int id, String title, String color) {
        this.id = id;
        this.title = title;
        this.color = color.isEmpty() ? null : hexToColor(color);
    }

    /**
     * Strips an optional '#' and reads RRGGBB or RRGGBBAA; alpha is 255 unless exactly eight
     * digits remain. "#FF8000" gives r=1, g≈0.50, b=0, a=1.
     */
    public Color hexToColor(String colorStr) {
        try {
            if (colorStr.charAt(0) == '#')
                colorStr = colorStr.substring(1);
            int r = Integer.valueOf(colorStr.substring(0, 2), 16);
            int g = Integer.valueOf(colorStr.substring(2, 4), 16);
            int b = Integer.valueOf(colorStr.substring(4, 6), 16);
            int a = colorStr.length() == 8 ? Integer.valueOf(colorStr.substring(6, 8), 16) : 255;
            return new Color(r / 255f, g / 255f, b / 255f, a / 255f);
        } catch (Exception e) {
            return Color.BLACK;
        }

    }
}
