/*
 * Runs on return from being offline. It caps the offline minutes at 360 plus the saved
 * "extraminutes", deducts those minutes from "extraminutes", and pays each hired employee its
 * per-minute rate times the minutes. The pay goes to both the employee's lifetime total and the
 * diamond balance. It then shows the payout, a bar of the remaining cap out of 720 minutes, an ad
 * button for more time and a continue button. The static progress bar lets other code update the
 * bar. Construction ends by sending the cap to the notification handler and saving employees.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.FlatColors;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.WatchingAd;

import java.math.BigDecimal;

public class DialogWelcomeback extends Dialog {

    /**
     * Static and replaced each time this dialog is built, so it points only at the newest bar.
     */
    public static DialogProgressBar dialogProgressBar;

    public DialogWelcomeback(long minuteDiff) {
        super("welcome back");

        // Example: extraminutes 120 gives a cap of 480, so a gap of 600 minutes is paid as 480.
        if (minuteDiff > (GameScreen.savedData.getInteger("extraminutes", 0) + 360))
            minuteDiff = (GameScreen.savedData.getInteger("extraminutes", 0) + 360);

        // Small negative gaps of -1 or -2 minutes are tolerated. Anything lower calls banMe. Either
        // way a negative gap counts as 0 minutes.
        if(minuteDiff < -2)
            GameScreen.banMe();
        // Any negative gap pays nothing.
        if(minuteDiff < 0)
            minuteDiff = 0;


        // Every paid minute drains "extraminutes". With 120 stored and 100 paid, 20 remain. With
        // 480 paid, the result is -360, which the clamp below sets to 0.
        GameScreen.savedData.putInteger("extraminutes", GameScreen.savedData.getInteger("extraminutes", 0) - (int) minuteDiff);

        if (GameScreen.savedData.getInteger("extraminutes", 0) < 0)
            GameScreen.savedData.putInteger("extraminutes", 0);


        BigDecimal amount = new BigDecimal("0");
        for (int i = 0; i < GameScreen.employeeUsers.size(); i++) {
            // new BigDecimal(long) is exact. Example: 480 minutes at 2 per minute adds 960 to both
            // the payout and that employee's lifetime total.
            amount = amount.add(new BigDecimal(minuteDiff).multiply(GameScreen.employeeUsers.get(i).getEarnPerMin()));
            GameScreen.employeeUsers.get(i).amountEarnedLifetime = GameScreen.employeeUsers.get(i).amountEarnedLifetime.add(new BigDecimal(minuteDiff).multiply(GameScreen.employeeUsers.get(i).getEarnPerMin()));
        }

        GameScreen.giveDiamonds(amount);

        Label label_description = new Label("Your were offline for " + GambleRPG.getTimeFromTimestamp(minuteDiff * 60, false, true) + "\n" +
                "your employees earned you " + GameScreen.getDisplayDiamonds(amount) + " in that time", TextureManager.label_18);
        label_description.setColor(FlatColors.GREEN);
        label_description.setAlignment(Align.center);

        Label label_description2 = new Label("Your employees stops working after 6 hours so dont forget\n" +
                "to comeback, or watch video ads to increase the limit!", TextureManager.label_14);
        label_description2.setColor(Color.BLACK);
        label_description2.setAlignment(Align.center);

        // Current is the cap left after deduction; the max of 720 is 360 base plus 360 extra. With
        // 0 extra minutes the bar is half full and reads "6 hours".
        dialogProgressBar = new DialogProgressBar(GameScreen.savedData.getInteger("extraminutes", 0) + 360, 720);

        TextButton textButton_adMeFaster = new TextButton("WATCH VIDEO AD", TextureManager.textButtonStyle_blue);
        textButton_adMeFaster.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // At 360 extra minutes the cap is already 720 and the bar is full, so the button
                // does nothing.
                if (GameScreen.savedData.getInteger("extraminutes", 0) >= 360)
                    return;

                // Without an ad handler, the click is ignored.
                if (GambleRPG.handler == null)
                    return;

                // Records the reward type for the ad before requesting it.
                GameScreen.WATCHING_AD = WatchingAd.EXTRAHOUR;
                GambleRPG.handler.showAds(2);

                super.clicked(event, x, y);
            }
        });

        // The button is a Table, so this adds a second line of text under "WATCH VIDEO AD".
        textButton_adMeFaster.row();
        textButton_adMeFaster.add(new Label("YOU WILL GET +1 HOUR", TextureManager.label_18));

        TextButton textButton_close = new TextButton("CONTINUE", TextureManager.textButtonStyle_green);
        textButton_close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeDialog();

                super.clicked(event, x, y);
            }
        });

        table_inside_dialog.add(label_description);
        table_inside_dialog.row();
        table_inside_dialog.add(label_description2);
        table_inside_dialog.row();
        table_inside_dialog.add(dialogProgressBar).padTop(24 * GambleRPG.SCALE_Y).expandX().fillX().height(50 * GambleRPG.SCALE_Y);
        table_inside_dialog.row();
        table_inside_dialog.add(textButton_adMeFaster).padTop(24 * GambleRPG.SCALE_Y).expandX().fillX().height(68 * GambleRPG.SCALE_Y);
        table_inside_dialog.row();
        table_inside_dialog.add(textButton_close).padTop(15 * GambleRPG.SCALE_Y).expandX().fillX().height(68 * GambleRPG.SCALE_Y);

        if(GambleRPG.notificationHandler != null)
            GambleRPG.notificationHandler.offlineEarningsNotification(GameScreen.savedData.getInteger("extraminutes", 0) + 360);

        // Saves because the employees' lifetime totals changed above.
        GameScreen.saveEmployees();
    }
}
