/*
 * Label whose drawing opacity comes from its own alpha field instead of the parent's, so a caller
 * can fade it by lowering that value each frame.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class AlphaLabel extends Label {
    private float alpha;

    public AlphaLabel(CharSequence text, LabelStyle style) {
        super(text, style);
        alpha = 1f;
    }

    /**
     * The parent's alpha is ignored and the stored alpha is used in its place, so this label does
     * not follow a fading parent group.
     */
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, alpha);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
