/*
 * Actor that draws a square avatar picture inside a tinted frame. The frame is the shared
 * TextureManager.avatarborder sprite, drawn at full size, and the picture is drawn on top of it,
 * shrunk and inset so the frame shows around its edges.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quanetro.gamblerpg.TextureManager;

public class Avatar extends Actor {
    private Sprite sprite;
    private Color color;
    /**
     * size is the outer square edge and borderSize the frame thickness on each side; offsetx and
     * offsety shift both frame and picture from the actor's position.
     */
    private float borderSize, offsetx, offsety, size;

    public Avatar(Sprite sprite, Color color, float borderSize, float offsetx, float offsety, float size) {
        this.sprite = sprite;
        this.color = color;
        this.borderSize = borderSize;
        this.offsetx = offsetx;
        this.offsety = offsety;
        this.size = size;
    }

    public void draw(Batch batch, float parentAlpha) {
        // With a null sprite neither the frame nor the picture is drawn.
        if(sprite != null) {
            // avatarborder is shared, so colour, position and size are set again on every draw and
            // any other user's settings get overwritten.
            TextureManager.avatarborder.setColor(color);
            TextureManager.avatarborder.setPosition(getX() + offsetx, getY() + offsety);
            TextureManager.avatarborder.setSize(size, size);
            TextureManager.avatarborder.draw(batch);

            // The picture loses borderSize on each side: with size 100 and border 5 it is 90
            // square, placed 5 units in from the frame's corner.
            sprite.setSize(size - borderSize * 2, size - borderSize * 2);
            sprite.setPosition(getX() + borderSize + offsetx, getY() + borderSize + offsety);
            sprite.draw(batch);
        }
        super.draw(batch, parentAlpha);
    }
}
