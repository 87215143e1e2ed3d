package com.quanetro.gamblerpg.icypanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The ICY PANEL: covers the screen below a top offset given in design pixels (1280 high).
 */
public class IcyPanel_Main extends Table {

    private TextButton close;

    public IcyPanel_Main(Stage stage, boolean shown, float top, float scaleX, float scaleY){
        setBackground(IcyPanel_TextureManager.panel);
        // Touchable, so clicks on the panel do not reach the page below it.
        setTouchable(Touchable.enabled);
        setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() - top * scaleY);

        close = new TextButton("CLOSE", IcyPanel_TextureManager.textButtonStyle_close);
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showIcyPanel(false);
                super.clicked(event, x, y);
            }
        });

        add(new Label("ICY PANEL", IcyPanel_TextureManager.label_title)).expandX().pad(20 * scaleY);
        row();
        add().expand();
        row();
        add(close).width(300 * scaleX).height(70 * scaleY).pad(30 * scaleY);

        showIcyPanel(shown);
    }

    public void showIcyPanel(boolean show){
        setVisible(show);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // GameScreen draws each stage actor itself, past the stage's own visibility check.
        if(isVisible())
            super.draw(batch, parentAlpha);
    }
}
