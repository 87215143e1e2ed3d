/*
 * Shows a temporary full-screen jackpot announcement with the amount won and falling confetti. The
 * constructor builds the text, starts the three shared confetti effects and schedules a fade in, a
 * hold and a fade out, after which the overlay removes itself. On each frame, draw renders the
 * confetti over the table.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.FlatColors;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

public class JackpotWin extends Table {

    public JackpotWin(){
        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
        setBackground(TextureManager.black);

        // With touch disabled, input reaches the actors beneath the overlay while it is shown.
        setTouchable(Touchable.disabled);

        Label label = new Label("Congratulations!\nYOU HAVE WON THE JACKPOT!", TextureManager.label_24);
        label.setAlignment(Align.center);
        add(label);
        row();

        // The amount line appears only when SlotMachinePage holds a jackpot value.
        if (SlotMachinePage.current_jackpot != null){
            Label amountLabel = new Label(GameScreen.getDisplayDiamonds(SlotMachinePage.current_jackpot) + " Diamonds", TextureManager.label_36);
            amountLabel.setAlignment(Align.center);
            amountLabel.setColor(FlatColors.GREEN);
            add(amountLabel);
        }

        row();
        // This empty padded cell at the bottom pushes the text rows up from the centre.
        add().padBottom(GambleRPG.SCALE_Y * 250f);

        TextureManager.confetti1.start();
        // Places the confetti above the top edge, at 1.15 times the screen height and one third of
        // the way across.
        TextureManager.confetti1.setPosition(GambleRPG.STARTING_WIDTH / 3f, GambleRPG.STARTING_HEIGHT * 1.15f);
        TextureManager.confetti2.start();
        TextureManager.confetti2.setPosition(GambleRPG.STARTING_WIDTH / 3f, GambleRPG.STARTING_HEIGHT * 1.15f);
        TextureManager.confetti3.start();
        TextureManager.confetti3.setPosition(GambleRPG.STARTING_WIDTH / 3f, GambleRPG.STARTING_HEIGHT * 1.15f);

        setTransform(true);

        // Starts fully transparent. The fade in and the five-second delay run side by side, so the
        // fade out begins at 5 s and finishes at 5.5 s.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.5f));
        addAction(Actions.delay(5, Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Removal is posted to the next frame rather than done inside the action, which
                // keeps it outside the stage's current act pass.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                });
            }
        }))));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Each effect is advanced by the frame delta as it is drawn, so the confetti animates only
        // while this overlay is being drawn.
        TextureManager.confetti1.draw(batch, Gdx.graphics.getDeltaTime());
        TextureManager.confetti2.draw(batch, Gdx.graphics.getDeltaTime());
        TextureManager.confetti3.draw(batch, Gdx.graphics.getDeltaTime());
    }
}
