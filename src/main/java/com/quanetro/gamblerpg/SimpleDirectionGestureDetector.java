package com.quanetro.gamblerpg;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Turns a fling into one of four directions: the page swipe.
 */
public class SimpleDirectionGestureDetector extends GestureDetector {

    public interface DirectionListener {
        void onLeft();
        void onRight();
        void onUp();
        void onDown();
    }

    public SimpleDirectionGestureDetector(final DirectionListener directionListener) {
        super(new GestureAdapter() {
            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // A mostly horizontal fling goes left or right; screen y grows downwards.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0)
                        directionListener.onRight();
                    else
                        directionListener.onLeft();
                } else {
                    if (velocityY > 0)
                        directionListener.onDown();
                    else
                        directionListener.onUp();
                }
                return super.fling(velocityX, velocityY, button);
            }
        });
    }
}
