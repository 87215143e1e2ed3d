/*
 * Pairs a reel symbol drawable with its payout multiplier, plus an Image of that drawable sized to
 * a square of 50 * SCALE_Y that SlotMachine reads for its reel sizes.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.quanetro.gamblerpg.GambleRPG;

public class SlotCashback {
    public float multiplier;
    public Drawable drawable;
    public Image image;

    public SlotCashback(Drawable drawable, float multiplier) {
        this.drawable = drawable;
        this.multiplier = multiplier;
        this.image = new Image(drawable);
        this.image.setSize(GambleRPG.SCALE_Y * 50, GambleRPG.SCALE_Y * 50);
    }
}
