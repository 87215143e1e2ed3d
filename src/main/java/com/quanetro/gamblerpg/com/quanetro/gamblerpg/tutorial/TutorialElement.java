/*
 * Holds one tutorial step: the screen classes it applies to, a highlight rectangle, dialog text
 * and an optional action that runs when Continue reaches it. Float coordinates are truncated
 * toward zero, so 12.9 becomes 12.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.tutorial;

import java.util.ArrayList;

public class TutorialElement {

    /**
     * Tutorial compares entries with == against getClass(), so only Class values here can match.
     * An empty list marks a main-screen step.
     */
    public ArrayList<Object> screen = new ArrayList<>();
    public int x;
    public int y;
    public int width;
    public int height;
    public String text;
    public Runnable runnable;

    public TutorialElement(Object screen, float x, float y, float width, float height, String text, Runnable runnable) {
        // A null screen leaves the list empty, which ties the step to the main screen.
        if (screen != null)
            this.screen.add(screen);
        this.x = (int) x;
        this.y = (int) y;
        this.width = (int) width;
        this.height = (int) height;
        this.text = text;
        this.runnable = runnable;
    }

    public TutorialElement(Object screen, float x, float y, float width, float height, String text) {
        this(screen, x, y, width, height, text, null);
    }
}
