/*
 * Platform hook that shows a text promotion on a given scene2d stage, with or without an icon.
 */
package com.quanetro.gamblerpg;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface QuaneTroNewestGameAd {

    void showNewestGame(String text, Stage stage, boolean withIcon);

}
