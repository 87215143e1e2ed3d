/*
 * Shows a centered text field prefilled with the employee's current name, plus CONFIRM and CANCEL
 * buttons. Confirm writes the text into employeeUser.name, refreshes HomePage, runs the caller's
 * runnable and closes the dialog. Cancel only closes. This dialog does not save anything itself.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.EmployeeUser;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.HomePage;

public class DialogRenameEmployee extends Dialog {

    public DialogRenameEmployee(final EmployeeUser employeeUser, final Runnable runnable) {
        super("rename employee");

        final TextField textBoxName = new TextField(employeeUser.name, TextureManager.textFieldStyle_rename);

        final TextButton textButtonConfirm = new TextButton("CONFIRM", TextureManager.textButtonStyle_green);
        textButtonConfirm.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only a zero-length name is rejected; a name made of spaces passes.
                if (textBoxName.getText().isEmpty())
                    return;

                employeeUser.name = textBoxName.getText();

                HomePage.updateEmployees();

                // Runs after the new name is set and HomePage is refreshed, so the caller sees the
                // updated name. The runnable must not be null, or confirming throws.
                runnable.run();

                closeDialog();

                super.clicked(event, x, y);
            }
        });

        final TextButton textButtonCancel = new TextButton("CANCEL", TextureManager.textButtonStyle_red);
        textButtonCancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeDialog();

                super.clicked(event, x, y);
            }
        });

        textBoxName.setAlignment(Align.center);

        // colspan 2 makes the field span both button columns of the next row.
        table_inside_dialog.add(textBoxName).pad(10 * GambleRPG.SCALE_Y).colspan(2).expandX().fillX().height(55 * GambleRPG.SCALE_Y);
        table_inside_dialog.row();
        table_inside_dialog.add(textButtonConfirm).expandX().fillX().height(68 * GambleRPG.SCALE_Y).pad(10 * GambleRPG.SCALE_Y);
        table_inside_dialog.add(textButtonCancel).expandX().fillX().height(68 * GambleRPG.SCALE_Y).pad(10 * GambleRPG.SCALE_Y);
    }
}
