/*
 * Shows a full-screen level-up overlay: a trophy with the current level, a congratulation message,
 * and an "unlocked" badge for each game whose unlock level equals the level reached. Once added to
 * the stage it runs by itself. It fades in over half a second, waits five seconds, fades out and
 * then removes itself. While visible it also draws three shared confetti effects over its
 * contents. It ignores touches, so input reaches whatever lies underneath.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class LevelUp extends Table {

    public LevelUp()
    {
        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
        setBackground(TextureManager.black);
        // Touch is disabled so the overlay never blocks taps on the screen below it during its
        // roughly five-and-a-half-second life.
        setTouchable(Touchable.disabled);

        Table trophyTable = new Table();
        trophyTable.setBackground(new Image(TextureManager.trophy).getDrawable());
        // The number is read from GameScreen.level at construction time and is not updated
        // afterwards.
        Label level = new Label(GameScreen.level+"",TextureManager.label_36);
        // The padding offsets the number up and to the left of the centre of the trophy
        // background.
        trophyTable.add(level).padRight(8* GambleRPG.SCALE_Y).padBottom(42* GambleRPG.SCALE_Y);
        add(trophyTable).size(250*GambleRPG.SCALE_Y);

        row();

        Label message = new Label("Congratulations!\nYou have leveled up!",TextureManager.label_18);
        message.setAlignment(Align.center);
        add(message);

        row();

        row();

        // Each check below compares the level reached at GameScreen.exp with one game's unlock
        // constant and, on a match, adds a badge on its own row. The checks are independent: if
        // two constants were equal, both badges would appear, and when no constant matches, no
        // badge is shown.
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.TOWERS_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("TOWERS game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.ROULETTE_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("ROULETTE game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.DICES_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("DICES game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.BLACKJACK_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("BLACKJACK game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.CRASH_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("CRASH game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.COINFLIP_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("COINFLIP game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.RPS_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("Rock Paper Scissors game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.SCRATCHCARD_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("Scratchcard game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        if (GambleRPG.getLevelAtExperience(GameScreen.exp)==GameScreen.SLOT_LEVEL)
        {
            ImageTextButton button = new ImageTextButton("Slot machine game unlocked!",TextureManager.skin.get("unlocked",ImageTextButton.ImageTextButtonStyle.class));
            button.getImageCell().size(GambleRPG.getResponsiveHeight(18), GambleRPG.getResponsiveHeight(22));
            add(button).padTop(GambleRPG.getResponsiveHeight(15)).expandX().center();
            row();
        }
        row();

        // An empty cell with large bottom padding closes the layout and pushes the visible content
        // up from the screen's centre.
        add().padBottom(250* GambleRPG.SCALE_Y);

        // The three confetti effects are shared TextureManager objects, so start() restarts them
        // each time an overlay is created. All three are placed at the same point, a third of the
        // way across and 15% above the top edge of the starting size.
        TextureManager.confetti1.start();
        TextureManager.confetti1.setPosition(GambleRPG.STARTING_WIDTH/3,GambleRPG.STARTING_HEIGHT*1.15f);

        TextureManager.confetti2.start();
        TextureManager.confetti2.setPosition(GambleRPG.STARTING_WIDTH/3,GambleRPG.STARTING_HEIGHT*1.15f);

        TextureManager.confetti3.start();
        TextureManager.confetti3.setPosition(GambleRPG.STARTING_WIDTH/3,GambleRPG.STARTING_HEIGHT*1.15f);

        setTransform(true);

        // Alpha starts at zero and two actions run side by side. fadeIn finishes at 0.5 s, while
        // the delayed sequence starts fading out at 5 s and reaches the removal step at about 5.5
        // s.
        getColor().a = 0f;
        addAction(fadeIn(0.5f));
        addAction(delay(5,sequence(fadeOut(0.5f),run(new Runnable() {
            @Override
            public void run() {
                // Removal is posted to run before the next frame rather than inside the running
                // action, so the actor is not taken off the stage while the stage is still
                // updating its actions.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        LevelUp.this.remove();
                    }
                });
            }
        }))));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Confetti is drawn after the table so it appears over the trophy and text. Each draw call
     * also advances the effects by the frame's delta time, so they animate only while this overlay
     * is being drawn.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
        TextureManager.confetti1.draw(batch,Gdx.graphics.getDeltaTime());
        TextureManager.confetti2.draw(batch,Gdx.graphics.getDeltaTime());
        TextureManager.confetti3.draw(batch,Gdx.graphics.getDeltaTime());
    }
}
