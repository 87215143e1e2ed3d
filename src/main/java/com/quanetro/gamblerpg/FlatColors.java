/*
 * Shared green colour, with 0–255 channel values scaled to libGDX's 0–1 range.
 */
package com.quanetro.gamblerpg;

import com.badlogic.gdx.graphics.Color;

public class FlatColors {

    public static final Color GREEN = new Color(112 /255f, 205 /255f, 50 /255f, 1);

}
