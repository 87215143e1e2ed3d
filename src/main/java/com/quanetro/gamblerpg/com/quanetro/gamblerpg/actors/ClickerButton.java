/*
 * Tappable diamond button for a clicker mini-game. Each tap pays diamonds and experience, spawns a
 * floating amount label, raises a combo multiplier and updates persisted statistics in
 * GameScreen.savedData. act counts the combo timeout down and resets the per-second tap limit.
 * draw paints the diamond, animates and culls the floating labels, and rewrites the stats text.
 * Upgrade levels are read once in the constructor, so a new button must be built for changed
 * upgrades to apply.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class ClickerButton extends Button {
    /**
     * clicks counts taps in the current one-second window kept by clicks_timer; once it reaches
     * 20, further taps are ignored until act resets it.
     */
    public int clicks;
    public float clicks_timer;
    /**
     * The effective multiplier is combo + comboHits / 300: 150 hits in one combo give 1.5x.
     * comboTimer is the seconds left before the combo is dropped.
     */
    private float perTap, critical, combo, comboHits, comboTimer;
    /**
     * Floating amount labels still fading out; entries are added by taps and removed in draw.
     */
    private ArrayList<AlphaLabel> labels = new ArrayList<AlphaLabel>();
    private Label stats;

    public ClickerButton(ButtonStyle style) {
        super(style);
        int perTapLevel = GameScreen.savedData.getInteger("clickerUpgrade");
        int criticalLevel = GameScreen.savedData.getInteger("clickerCritical");

        // Level 0 gives 0.1 per tap, level 2 gives 0.05 * 4 + 0.1 = 0.3.
        this.perTap = (0.05f * perTapLevel * perTapLevel) + 0.1f;
        // Critical chance in percent, one point per level plus one: level 3 gives 4.
        this.critical = (criticalLevel * 1) + 1;
        combo = 1;
        comboHits = 0;

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(clicks >= 20) return;
                clicks++;

                AlphaLabel amountLabel = new AlphaLabel("NA", TextureManager.labelStyle_statsTitle);
                BigDecimal damount;
                // A critical hit happens when the random number falls below critical, which is why
                // critical reads as a percentage.
                if(GameScreen.randomNumber(0, 100) < ClickerButton.this.critical) {
                    // Going through String.valueOf keeps the float's short decimal form rather
                    // than its full binary expansion; the 1.5 is applied exactly after that.
                    damount = new BigDecimal(String.valueOf(ClickerButton.this.perTap * (ClickerButton.this.combo + (ClickerButton.this.comboHits / 300f)))).multiply(new BigDecimal("1.50"));
                    amountLabel.setColor(TextureManager.skin.getColor("yellow"));
                    amountLabel.setFontScale(1.25f);
                } else {
                    damount = new BigDecimal(String.valueOf(ClickerButton.this.perTap * (ClickerButton.this.combo + (ClickerButton.this.comboHits / 300f))));
                    amountLabel.setColor(TextureManager.skin.getColor("green"));
                }
                // Rounding up to two decimals: perTap 0.3 at a 1.5 multiplier gives 0.45, and a
                // critical gives 0.675, which becomes 0.68.
                damount = damount.setScale(2, RoundingMode.CEILING);

                amountLabel.setOrigin(Align.center);
                amountLabel.setAlignment(Align.center);
                amountLabel.setText(String.valueOf(damount));
                GameScreen.giveDiamonds(damount);
                GameScreen.giveExp(GameScreen.howMuchExpGive(3, damount), true);

                amountLabel.setX(Gdx.input.getX());
                // Input y is measured from the top of the screen, so it is flipped against
                // STARTING_HEIGHT, and the label is raised 75 responsive units above the touch.
                amountLabel.setY(GambleRPG.STARTING_HEIGHT - Gdx.input.getY() + GambleRPG.getResponsiveHeight(75));
                labels.add(amountLabel);

                comboHits++;
                // Each tap restores the full one-second combo window that act counts down.
                comboTimer = 1;

                // A compareTo result of -1 means the stored record is below the current
                // multiplier, so only a new high is saved and flushed.
                if(GameScreen.CLICKER_COMBO_RECORD.compareTo(new BigDecimal(ClickerButton.this.combo + (ClickerButton.this.comboHits / 300f))) == -1) {
                    GameScreen.CLICKER_COMBO_RECORD = new BigDecimal(ClickerButton.this.combo + (ClickerButton.this.comboHits / 300f));
                    GameScreen.savedData.putString("statClickerCombo", GameScreen.CLICKER_COMBO_RECORD.toString());
                    GameScreen.savedData.flush();
                }

                GameScreen.CLICKER_CLICKS = GameScreen.CLICKER_CLICKS.add(new BigDecimal("1"));
                GameScreen.savedData.putString("statClickerClick", GameScreen.CLICKER_CLICKS.toString());
                GameScreen.savedData.flush();
                super.clicked(event, x, y);
            }
        });

        stats = new Label("Per tap: 12\nCritical: 1.00%\n Combo: 1.00x", TextureManager.labelStyle_statsTitle);
        stats.setAlignment(Align.center);
        add(stats).expand().top().padTop(GambleRPG.getResponsiveHeight(185));
    }


    public void act(float delta) {
        // Once the timer runs out the combo drops back to 1x with no hits counted.
        if(comboTimer > 0) {
            comboTimer -= delta;
        } else {
            comboTimer = 0;
            combo = 1;
            comboHits = 0;
        }

        // clicks_timer only grows, and every full second it zeroes clicks, which limits taps to 20
        // per second.
        clicks_timer += delta;
        if(clicks_timer >= 1) {
            clicks_timer = 0;
            clicks = 0;
        }

        super.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        TextureManager.diamond.setSize(GambleRPG.getResponsiveHeight(200), GambleRPG.getResponsiveHeight(175));
        TextureManager.diamond.setPosition(getX() + (getWidth() / 2) - (TextureManager.diamond.getWidth() / 2),
                getY() + getHeight() - (TextureManager.diamond.getHeight() * 1.1f));
        TextureManager.diamond.draw(batch);

        // Each label rises 150 units and loses one alpha unit per second of frame time, so it
        // disappears after about a second; i is decremented after a removal so the element that
        // shifts into slot i is not skipped.
        for (int i = 0; i < labels.size(); i++) {
            labels.get(i).setAlpha(labels.get(i).getAlpha() - Gdx.graphics.getDeltaTime());
            labels.get(i).setY(labels.get(i).getY() + (Gdx.graphics.getDeltaTime() * 150));
            labels.get(i).draw(batch, parentAlpha);

            if(labels.get(i).getAlpha() <= 0) {
                labels.remove(i);
                i--;
            }
        }

        // The combo is formatted to one decimal with a literal "0" after it, so it always shows
        // two decimals.
        stats.setText("Per tap: " + GameScreen.getWithDecimals(this.perTap * (this.combo + (this.comboHits / 300f)), 2) + "\nCritical: " + critical + "%\n Combo: "
                + GameScreen.getWithDecimals(this.combo + (this.comboHits / 300f), 1) + "0x");
    }
}
