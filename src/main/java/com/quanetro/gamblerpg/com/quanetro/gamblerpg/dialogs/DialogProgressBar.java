/*
 * A scene2d actor that draws a horizontal bar: a background nine-patch, then a fill whose width is
 * currentValueLerp divided by maxValue. Centered text is drawn over the bar. Each frame, act moves
 * currentValueLerp toward currentValue and caps it at maxValue, and draw renders that animated
 * value. The text defaults to whole hours, taking the value as minutes.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;

public class DialogProgressBar extends Actor {

    private float currentValue;
    private float maxValue;
    /**
     * Starts at 0, so a new bar grows from empty unless setCurrentValueLerp is called.
     */
    private float currentValueLerp;
    private String customText;

    public DialogProgressBar(float currentValue, float maxValue) {
        this(currentValue, maxValue, null);
    }

    public DialogProgressBar(float currentValue, float maxValue, String customText) {
        this.currentValue = currentValue;
        this.maxValue = maxValue;

        this.customText = customText;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(1, 1, 1, parentAlpha);

        TextureManager.ninePatchDrawable_dialogBar0.draw(batch, getX(), getY(), getWidth(), getHeight());
        // The fill never drops below 50 * SCALE_Y wide. Example: width 400, lerp 360 and max 720
        // give a fill 200 wide.
        TextureManager.ninePatchDrawable_dialogBar1.draw(batch, getX(), getY(), (getWidth() * (currentValueLerp / maxValue)) < 50 * GambleRPG.SCALE_Y ? 50 * GambleRPG.SCALE_Y : (getWidth() * (currentValueLerp / maxValue)), getHeight());


        Fonts.OpenSans_Bold_18.setColor(Color.BLACK);
        // The font is a shared static, so its alpha follows the parent for fading and is restored
        // to opaque white after drawing.
        Fonts.OpenSans_Bold_18.getColor().a = parentAlpha;

        Fonts.OpenSans_Bold_18.draw(batch,
                (customText == null ? ((int) (currentValueLerp / 60)) + " hours" : customText), getX(), getY() + (getHeight() * 0.65f), getWidth(), Align.center, false);

        Fonts.OpenSans_Bold_18.setColor(Color.WHITE);
        Fonts.OpenSans_Bold_18.getColor().a = 1;
        batch.setColor(1, 1, 1, 1);
    }

    @Override
    public void act(float delta) {

        // The step grows with the current value plus a tenth of the max each second, so the bar
        // accelerates. Once the value passes currentValue, the next frame snaps it back. If
        // currentValue drops, the bar jumps down at once.
        if (currentValueLerp < currentValue)
            currentValueLerp += currentValueLerp * delta + maxValue / 10 * delta;
        else currentValueLerp = currentValue;

        // Keeps an overshoot, or a currentValue above max, from drawing past full width.
        if (currentValueLerp > maxValue)
            currentValueLerp = maxValue;

        super.act(delta);
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setCurrentValueLerp(float currentValueLerp) {
        this.currentValueLerp = currentValueLerp;
    }
}
