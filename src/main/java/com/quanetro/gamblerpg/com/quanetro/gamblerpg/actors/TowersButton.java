/*
 * A text button that stores a position from its constructor and a deadly flag that can be changed
 * later; both are read back through getters.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class TowersButton extends TextButton {
    private Vector2 position;
    private boolean deadly;

    public TowersButton(String text, TextButtonStyle style, int posX, int posY, boolean deadly) {
        super(text, style);
        // The integer position is stored as floats. getPosition returns this same Vector2
        // instance, so callers that change it change the stored position.
        position = new Vector2(posX, posY);

        this.deadly = deadly;
    }

    public boolean isDeadly() {
        return deadly;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setDeadly(boolean deadly) {
        this.deadly = deadly;
    }
}
