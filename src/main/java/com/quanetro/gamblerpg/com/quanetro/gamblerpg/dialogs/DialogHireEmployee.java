/*
 * Builds a scrollable list with one row per entry of GambleRPG.employeeArrayList. Each row shows
 * the employee's image, name, a colored rarity label, diamonds earned per minute, and a HIRE
 * button that carries the price. A click checks free slots and balance, then opens a
 * DialogConfirmation. That dialog's runnable repeats both checks, debits the price, adds a new
 * EmployeeUser, saves, refreshes HomePage and closes this dialog. A CLOSE button under the list
 * closes the dialog without hiring.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Employee;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.EmployeeUser;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.HomePage;

import java.math.BigDecimal;

public class DialogHireEmployee extends Dialog {

    public DialogHireEmployee() {
        super("HIRING employee");

        Table main_table = new Table();

        ScrollPane scrollPane;
        scrollPane = new ScrollPane(main_table);
        // Horizontal scrolling is off and vertical is on, so rows are laid out to the pane's width
        // and a long list scrolls downward.
        scrollPane.setScrollingDisabled(true, false);

        for (int i = 0; i < GambleRPG.employeeArrayList.size(); i++) {
            // Final so the click listener and the confirmation runnable built in this pass capture
            // this row's employee; each button binds its own employee.
            final Employee employee = GambleRPG.employeeArrayList.get(i);

            Table employee_row = new Table();
            employee_row.setBackground(TextureManager.ninePatchDrawable_dialogin);


            employee_row.add(new Image(employee.image.getDrawable())).size(100 * GambleRPG.SCALE_Y).padLeft(25 * GambleRPG.SCALE_Y).pad(10 * GambleRPG.SCALE_Y);

            Table employee_info_lable = new Table();

            // The default "Rare" text survives only for rarity 2, which sets red and leaves the
            // text alone. Rarity 3 gives purple "Epic". Rarity 7 gives "Mythic" with cycling
            // colors. A negative rarity falls to the else branch, which gives empty text in the
            // label's default color.
            String extra_info = "Rare";
            Label label_rarity = new Label("Rare", TextureManager.label_14);
            if (employee.rarity == 0) {
                label_rarity.setColor(Color.WHITE);
                extra_info = "Common";
            } else if (employee.rarity == 1) {
                label_rarity.setColor(Color.GREEN);
                extra_info = "Uncommon";
            } else if (employee.rarity == 2) {
                label_rarity.setColor(Color.RED);
            } else if (employee.rarity == 3) {
                label_rarity.setColor(Color.PURPLE);
                extra_info = "Epic";
            } else if (employee.rarity == 4) {
                label_rarity.setColor(Color.YELLOW);
                extra_info = "Legendary";
            } else if (employee.rarity >= 5) {
                // Each color step takes 0.5 seconds, so the label repeats a 1.5 second red, green,
                // cyan cycle for as long as it exists.
                label_rarity.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED, 0.5f), Actions.color(Color.GREEN, 0.5f), Actions.color(Color.CYAN, 0.5f))));
                extra_info = "Mythic";
            } else {
                extra_info = "";
            }

            // The label was created with "Rare", so this line makes the shown text always match
            // the branch taken above.
            label_rarity.setText(extra_info);

            Table extraRarityTable = new Table();
            extraRarityTable.add(new Label(employee.getName(), TextureManager.label_24));
            extraRarityTable.row();
            // The negative top pad pulls the rarity line up under the name.
            extraRarityTable.add(label_rarity).expand().top().padTop(-6 * GambleRPG.SCALE_Y);

            employee_info_lable.add(extraRarityTable).expandX().left();
            employee_info_lable.row();

            Table employee_info_dimaond = new Table();
            employee_info_dimaond.add(new Label(employee.getEarnPerMinDef() + " ", TextureManager.label_18));
            employee_info_dimaond.add(new Image(TextureManager.diamond)).size(16 * GambleRPG.SCALE_Y);
            employee_info_dimaond.add(new Label("/min", TextureManager.label_14));
            employee_info_lable.add(employee_info_dimaond).expandX().left();

            TextButton textButton_hire_employee = new TextButton("HIRE", TextureManager.textButtonStyle_red);
            // The style is picked once, when the dialog is built, and is not refreshed if the
            // balance changes later. For example, price 500 with balance 500 gives compareTo 0, so
            // the button is green.
            if (GameScreen.diamonds.compareTo(employee.getPrice()) >= 0)
                textButton_hire_employee.setStyle(TextureManager.textButtonStyle_green);
            textButton_hire_employee.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The slot limit is 2 plus the saved "extra_slots", which defaults to 0. With
                    // 3 extra slots, a fourth and fifth hire are allowed and a sixth click returns
                    // silently.
                    if (GameScreen.employeeUsers.size() >= 2 + GambleRPG.savedDataSlots.getInteger("extra_slots", 0)) {
                        return;
                    }
                    // BigDecimal.compareTo returns -1, 0 or 1, so -1 here means the balance is
                    // below the price and the click does nothing.
                    if (GameScreen.diamonds.compareTo(employee.getPrice()) == -1) {
                        return;
                    }

                    GameScreen.stage.addActor(new DialogConfirmation("Hire employee", "Do you really want to hire employee for " + employee.getPrice() + " diamonds ?",
                            "confirm", "cancel", new Runnable() {
                        @Override
                        public void run() {

                            // Slots and diamonds are checked again because another confirmation
                            // or the balance can change them while this dialog is open.
                            if (GameScreen.employeeUsers.size() >= 2 + GambleRPG.savedDataSlots.getInteger("extra_slots", 0)) {
                                return;
                            }
                            if (GameScreen.diamonds.compareTo(employee.getPrice()) == -1) {
                                return;
                            }

                            // The price times -1 is passed to giveDiamonds as a debit. The debit
                            // happens before the employee is added and saved, so the saved list
                            // and the balance change in the same step.
                            GameScreen.giveDiamonds(employee.getPrice().multiply(new BigDecimal("-1")));
                            // Stamps the new hire with the current time in epoch milliseconds.
                            GameScreen.employeeUsers.add(new EmployeeUser(employee, System.currentTimeMillis()));
                            GameScreen.saveEmployees();

                            HomePage.updateEmployees();
                            // closeDialog here belongs to the enclosing hiring dialog, so a
                            // confirmed hire closes the whole list as well.
                            closeDialog();
                        }
                    }));

                    super.clicked(event, x, y);
                }
            });

            textButton_hire_employee.row();
            // A TextButton is a Table holding its text label. Clearing its children replaces that
            // label with the two-line "HIRE" over price layout built below.
            textButton_hire_employee.clearChildren();
            textButton_hire_employee.add(new Label("HIRE", TextureManager.label_24));
            textButton_hire_employee.row();

            Table employee_price = new Table();
            textButton_hire_employee.add(employee_price).expandX().fillX().center();
            employee_price.add(new Label("" + GameScreen.getDisplayDiamonds(employee.getPrice()), TextureManager.label_18));
            employee_price.add(new Image(TextureManager.diamond)).size(18 * GambleRPG.SCALE_Y);


            employee_row.add(employee_info_lable).expand().left();
            employee_row.add(textButton_hire_employee).size(150 * GambleRPG.SCALE_Y, 90 * GambleRPG.SCALE_Y).right().padRight(10 * GambleRPG.SCALE_Y);

            main_table.add(employee_row).expandX().fillX().pad(10 * GambleRPG.SCALE_Y);
            main_table.row();
        }

        // The negative side padding lets the scroll pane extend past the inner table's padding.
        // Its height is fixed, so more rows scroll rather than grow the dialog.
        table_inside_dialog.add(scrollPane).height(510 * GambleRPG.SCALE_Y).expandX().fillX().padLeft(-35 * GambleRPG.SCALE_Y).padRight(-35 * GambleRPG.SCALE_Y);

        TextButton textButton_close = new TextButton("CLOSE", TextureManager.textButtonStyle_red);
        textButton_close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closeDialog();

                super.clicked(event, x, y);
            }
        });


        table_inside_dialog.row();
        table_inside_dialog.add(textButton_close).padTop(15 * GambleRPG.SCALE_Y).expandX().fillX().height(68 * GambleRPG.SCALE_Y);

    }

}
