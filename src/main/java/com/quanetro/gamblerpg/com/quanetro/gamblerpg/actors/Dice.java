/*
 * Dice actor that cycles through the face sprites in TextureManager.dices while rolling and
 * otherwise keeps showing the last face. setRoll(true) picks a random starting face, act advances
 * the face every tenth of a second, and draw stretches the current face sprite over the actor's
 * bounds.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

public class Dice extends Actor {
    private boolean roll;
    /**
     * Index into TextureManager.dices for the face shown; after setRoll(false) it stays on the
     * last face reached.
     */
    private byte currentDice;
    private float timer;

    public Dice() {
        currentDice = 0;
    }

    @Override
    public void act(float delta) {
        if(roll) {
            timer += delta;

            // One face step per 0.1 seconds of accumulated delta; the timer is reset after each
            // step rather than carrying the leftover over.
            if(timer >= 0.1f) {
                currentDice++;
                // Running past the last face jumps to a random index instead of wrapping to 0.
                if(currentDice >= TextureManager.dices.size()) {
                    currentDice = (byte)GameScreen.randomNumber(0, TextureManager.dices.size());
                }
                timer = 0;
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The face sprites are shared, so size and position are set again before every draw.
        TextureManager.dices.get(currentDice).setSize(getWidth(), getHeight());
        TextureManager.dices.get(currentDice).setPosition(getX(), getY());
        TextureManager.dices.get(currentDice).draw(batch);
    }

    public boolean isRoll() {
        return roll;
    }

    public void setRoll(boolean roll) {
        if(roll) {
            currentDice = (byte)GameScreen.randomNumber(0, TextureManager.dices.size());
        }

        this.roll = roll;
    }
}
