/*
 * Draws a centred loading image each frame while the shared AssetManager loads two texture
 * atlases, then builds the panel textures and switches to GameScreen. show queues the atlases, and
 * each render call moves loading forward through update.
 */
package com.quanetro.gamblerpg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.quanetro.gamblerpg.icypanel.IcyPanel_Fonts;
import com.quanetro.gamblerpg.icypanel.IcyPanel_TextureManager;

public class LoadingScreen implements Screen {

    private GambleRPG gamblerpg;
    private SpriteBatch spriteBatch;
    private Sprite sprite;

    public LoadingScreen(GambleRPG gamblerpg){
        this.gamblerpg = gamblerpg;

        IcyPanel_Fonts.init();

        spriteBatch = new SpriteBatch();

        sprite = new Sprite(new Texture(Gdx.files.internal("loading.png")));
        // A Sprite scales around its centre origin, so positioning by the unscaled size in render
        // still centres the image.
        sprite.setScale(GambleRPG.SCALE_Y);
    }

    @Override
    public void show() {
        gamblerpg.getAm().load("skin.atlas", TextureAtlas.class);
        gamblerpg.getAm().load("icypanel/icypanel_skin.atlas", TextureAtlas.class);
    }

    @Override
    public void render(float delta) {

        spriteBatch.begin();

        sprite.setPosition(GambleRPG.STARTING_WIDTH / 2 - sprite.getWidth() / 2f, GambleRPG.STARTING_HEIGHT / 2 - sprite.getHeight() / 2f);
        sprite.draw(spriteBatch);

        spriteBatch.end();

        // update returns true once everything queued has loaded; the panel textures are built from
        // the loaded atlases before GameScreen is created.
        if(gamblerpg.getAm().update()){
            IcyPanel_TextureManager.init(gamblerpg.getAm(), GambleRPG.SCALE_X, GambleRPG.SCALE_Y);
            gamblerpg.setScreen(new GameScreen(gamblerpg));
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Never shown again once GameScreen replaces it.
        dispose();
    }

    @Override
    public void dispose() {
        // Releases the batch and the loading texture created in the constructor.
        spriteBatch.dispose();
        sprite.getTexture().dispose();
    }
}
