/*
 * One shop row for an upgrade whose level is saved in preferences under key. It shows a title with
 * level/max, a description of the current and next effect, and a buy button. A purchase costs
 * baseCost + baseCost·multiplier·level², subtracts that many diamonds, raises and saves the level,
 * rewrites the texts and runs the achievement check. A row built at max level gets a MAX button
 * with no listener.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.Achievements;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;

import java.math.BigDecimal;

public class Upgrade extends Table {

    private ImageTextButton title;
    private Label label;
    private TextButton button;
    /**
     * The level is shared by the buy listener, which raises it, and refreshLabels, which formats
     * from it.
     */
    private int currentUpgrade;
    /**
     * Serves both as the preferences key for the level and as the selector for the description
     * text in refreshLabels.
     */
    private String key;
    private int maxUpgrade;

    public Upgrade(BigDecimal baseCost, float multiplier, String key, int maxUpgrade, String title_string, String imagekey) {
        // libGDX Preferences returns 0 for a missing integer key, so an upgrade never bought
        // starts at level 0.
        currentUpgrade = GameScreen.savedData.getInteger(key);
        this.key = key;
        // Skin.get returns the skin's stored style object, so the font assignment below changes
        // that style for every widget that uses it.
        ImageTextButtonStyle imageTextButtonStyle = TextureManager.skin.get(imagekey, ImageTextButtonStyle.class);
        imageTextButtonStyle.font = Fonts.OpenSans_Bold_24;
        this.title = new ImageTextButton(title_string + "(" + currentUpgrade + "/" + maxUpgrade + ")", imageTextButtonStyle);
        this.title.getImageCell().size(GambleRPG.getResponsiveHeight(40));

        label = new Label("", TextureManager.labelStyle_statsLeft);
        // Markup is switched on for the label's font so that the [#rrggbb] color tags in
        // refreshLabels render as colors.
        label.getStyle().font.getData().markupEnabled = true;
        refreshLabels();

        // At max level when built, the button is a plain MAX button, and no purchase listener is
        // ever attached.
        if (currentUpgrade >= maxUpgrade) {
            button = new TextButton("MAX", TextureManager.textButtonStyle_empty);

        } else {

            // Price example: baseCost 100, multiplier 0.5 and level 3 give 100 + 100·0.5·3·3 =
            // 550. At level 0 the price is just baseCost. new BigDecimal(float) goes through the
            // double value, so its binary expansion carries into the price.
            button = new TextButton("BUY\nPrice - " + GameScreen.getDisplayDiamonds(baseCost.add(baseCost.multiply(new BigDecimal(multiplier)).multiply(new BigDecimal(currentUpgrade)).multiply(new BigDecimal(currentUpgrade)))), TextureManager.textButtonStyle_green);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // This guard is needed because the listener stays attached after repeated
                    // purchases reach the max level.
                    if (currentUpgrade < maxUpgrade) {
                        BigDecimal price = baseCost.add(baseCost.multiply(new BigDecimal(multiplier)).multiply(new BigDecimal(currentUpgrade)).multiply(new BigDecimal(currentUpgrade)));

                        // A purchase goes through only when the balance is at least the price;
                        // otherwise the click changes nothing.
                        if (GameScreen.diamonds.compareTo(price) >= 0) {
                            ++Upgrade.this.currentUpgrade;

                            // Diamonds are subtracted by giving the negated price.
                            GameScreen.giveDiamonds(price.multiply(new BigDecimal("-1")));

                            // flush writes the new level to storage at once, rather than leaving
                            // it in memory only.
                            GameScreen.savedData.putInteger(key, Upgrade.this.currentUpgrade);
                            GameScreen.savedData.flush();

                            Upgrade.this.title.setText(title_string + "(" + Upgrade.this.currentUpgrade + "/" + maxUpgrade + ")");
                            // The new price is computed from the level that was just raised. It is
                            // replaced by MAX just below if that level is the limit.
                            Upgrade.this.button.setText("BUY\nPrice - " + GameScreen.getDisplayDiamonds(baseCost.add(baseCost.multiply(new BigDecimal(multiplier)).multiply(new BigDecimal(Upgrade.this.currentUpgrade)).multiply(new BigDecimal(Upgrade.this.currentUpgrade)))));

                            if (currentUpgrade >= maxUpgrade) {
                                Upgrade.this.button.setStyle(TextureManager.textButtonStyle_empty);
                                Upgrade.this.button.setText("MAX");
                            }

                            // Achievements are checked only after the level has been saved and the
                            // diamonds deducted.
                            Achievements.checkAchievements();
                            refreshLabels();
                        }
                    }
                    super.clicked(event, x, y);
                }
            });
        }

        Table table = new Table();
        table.add(this.title).left();
        table.row();
        table.add(label).padTop(GambleRPG.getResponsiveHeight(4)).left();

        add(table);
        // expand together with right pushes the fixed-size button to the row's right edge, beside
        // the text column.
        add(button).width(GambleRPG.getResponsiveWidth(180)).height(GambleRPG.getResponsiveHeight(96)).expand().right();

        top();

        left();

        setBackground(TextureManager.tableBg);
    }

    /**
     * Only the three keys below get a description; any other key leaves the label empty. Examples
     * at level 2: clickerUpgrade shows 0.1+0.05·4 = 0.3, then 0.55 for the next level.
     * clickerCritical shows 3%, then 4%. crashUpgrade shows 1.5−0.2 = 1.3%, then 1.2%.
     */
    public void refreshLabels() {
        if (key.equals("clickerUpgrade")) {
            label.setText("Increase amount of diamonds per click\nCurrent - [#d2ab4d]" + GameScreen.getWithDecimals(0.1f + 0.05f * currentUpgrade * (currentUpgrade), 2) + "[#ffffff] next upgrade - [#4dd269]" + (GameScreen.getWithDecimals(0.1f + 0.05f * (currentUpgrade+1) * (currentUpgrade+1), 2)));
        } else if (key.equals("clickerCritical")) {
            label.setText("Increase chance of a critical!\nCurrent - [#d2ab4d]" + (1+(1*currentUpgrade)) + "%[#ffffff] next upgrade - [#4dd269]" + (1+(1*(currentUpgrade+1))) + "%");
        } else if(key.equals("crashUpgrade")) {
            label.setText("Decrease chance of crash\nCurrent chance - [#d2ab4d]" + (GameScreen.getWithDecimals(1.5f - (currentUpgrade / 10f), 2)) + "%[#ffffff] next upgrade - [#4dd269]" + GameScreen.getWithDecimals(1.5f - ((currentUpgrade+1f) / 10f), 2) + "%");
        }
    }
}
