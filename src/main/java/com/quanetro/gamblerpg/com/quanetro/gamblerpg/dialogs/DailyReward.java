/*
 * A full-screen overlay that shows a 15-day window of daily rewards around GameScreen.reward_day.
 * It credits today's reward while building that grid. The reward for zero-based day d is 100 +
 * 100·d². Collect closes the overlay and may show an ad. The second button stores today's reward
 * for a doubled payout and requests a video ad.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.WatchingAd;

import java.math.BigDecimal;

public class DailyReward extends Table {
    public DailyReward() {
        super();

        setSize(GambleRPG.STARTING_WIDTH, GambleRPG.STARTING_HEIGHT);
        setBackground(TextureManager.blacktrans);
        setTransform(true);

        Table table_daily = new Table();
        table_daily.setTransform(true);
        table_daily.setBackground(TextureManager.ninePatchDrawable_dailyrewardbg);

        Label label = new Label("DAILY REWARD", TextureManager.label_36);
        label.setColor(Color.WHITE);
        label.setAlignment(Align.center);
        table_daily.add(label).pad(GambleRPG.SCALE_Y * 10);

        Table table_grid = new Table();

        // The window always covers 15 days in three rows of five. reward_day 3 gives days 0–14,
        // and reward_day 7 also gives days 0–14. reward_day 12 gives 10−5 = 5 up to 20, that is
        // days 5–19. Once past the first five days, the window starts one row before the current
        // row.
        int first = GameScreen.reward_day / 5 * 5 - (GameScreen.reward_day >= 5 ? 5 : 0);
        int last = GameScreen.reward_day / 5 * 5 + 15 - (GameScreen.reward_day >= 5 ? 5 : 0);

        for (int i = first; i < last; ++i) {
            Table table_day = new Table();

            // Days up to and including today are green; later days are red.
            if (i <= GameScreen.reward_day)
                table_day.setBackground(TextureManager.textButtonStyle_green.up);
            else
                table_day.setBackground(TextureManager.textButtonStyle_red.up);

            BigDecimal reward = getRewardForDay(i);

            // Today's reward is credited during construction, before the player presses either
            // button.
            if (i == GameScreen.reward_day) {
                GameScreen.giveDiamonds(reward);
            }

            // The index is zero-based, so day index 0 is shown as "1 Day".
            Label label_day = new Label((i + 1) + " Day", TextureManager.label_18);
            table_day.add(label_day);
            Label label_reward = new Label(GameScreen.getDisplayDiamonds(reward), TextureManager.label_18);

            Table table_inside = new Table();
            table_inside.add(label_reward).padRight(GambleRPG.SCALE_Y * 3);

            Image image = new Image(TextureManager.diamond);

            table_inside.add(image).size(GambleRPG.SCALE_Y * 24);
            table_day.row();
            table_day.add(table_inside);

            table_grid.add(table_day).size(GambleRPG.SCALE_Y * 112).pad(GambleRPG.SCALE_Y * 10);
            // first is always a multiple of 5, so breaking after each index ending in 4 or 9 keeps
            // every row at five cells.
            if ((i + 1) % 5 == 0) {
                table_grid.row();
            }
        }

        table_daily.row();
        table_daily.add(table_grid).expand().fill().pad(GambleRPG.SCALE_Y * 10).padTop(0);

        Table table_bottom = new Table();

        TextButton button_close = new TextButton("Collect", TextureManager.textButtonStyle_green);
        button_close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The overlay is removed first. An ad is requested only if "noads" is not set and
                // a handler exists.
                DailyReward.this.remove();

                if (!GameScreen.savedData.getBoolean("noads", false)) {
                    if (GambleRPG.handler != null) {
                        GambleRPG.handler.showAds(1);
                    }
                }

                super.clicked(event, x, y);
            }
        });

        table_bottom.add(button_close).padRight(GambleRPG.SCALE_Y * 10).expand().fill();

        TextButton button_watch_ad = new TextButton("Watch video ad for 2x reward", TextureManager.textButtonStyle_blue);
        button_watch_ad.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.handler != null) {
                    // The purpose and the amount are stored in GameScreen before the ad is
                    // requested. The amount is today's reward, which was already credited once.
                    // Without a handler the tap neither removes the overlay nor changes any state.
                    GameScreen.WATCHING_AD = WatchingAd.REWARD2X;
                    GameScreen.reward2dReward = getRewardForDay(GameScreen.reward_day);
                    GambleRPG.handler.showAds(2);

                    DailyReward.this.remove();
                }

                super.clicked(event, x, y);
            }
        });

        table_bottom.add(button_watch_ad).padLeft(GambleRPG.SCALE_Y * 10).expand().fill();

        table_daily.row();
        table_daily.add(table_bottom).expandX().fillX().height(GambleRPG.SCALE_Y * 62).pad(GambleRPG.SCALE_Y * 20).padTop(0).padLeft(GambleRPG.SCALE_Y * 40).padRight(GambleRPG.SCALE_Y * 40);

        add(table_daily).expandX().fillX();
    }

    /**
     * Example: day 0 gives 100, and day 4 gives 100 + 100·16 = 1700.
     */
    public BigDecimal getRewardForDay(int day) {
        return new BigDecimal(100).add(new BigDecimal(100).multiply(new BigDecimal(day).multiply(new BigDecimal(day))));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
