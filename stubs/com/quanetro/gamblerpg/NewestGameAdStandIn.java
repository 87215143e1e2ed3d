package com.quanetro.gamblerpg;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Stand-in for the studio's cross-promotion service behind QuaneTroNewestGameAd, which cannot
 * be had: it shows nothing and logs the game it was asked to advertise.
 */
public class NewestGameAdStandIn implements QuaneTroNewestGameAd {

    @Override
    public void showNewestGame(String text, Stage stage, boolean withIcon) {
        System.out.println("Newest game ad (stand-in) for " + text);
    }
}
