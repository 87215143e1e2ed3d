/*
 * Shows one hired employee: name, rarity, upgrade level, lifetime earnings, time worked and
 * earnings per minute. Three buttons act on it: rename, upgrade and fire. createEverything clears
 * the table and rebuilds it from the current EmployeeUser, so it is called at construction, after
 * a rename and after each upgrade. Upgrading and firing change the shared GameScreen diamonds and
 * employee list, save them, and refresh the home page's employee display.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.EmployeeUser;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogConfirmation;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogRenameEmployee;

import java.math.BigDecimal;

public class EmployeeControlPage extends SubPage {

    /**
     * The shown employee; rename and upgrade change this object in place, and firing removes it
     * from GameScreen.employeeUsers.
     */
    private EmployeeUser employee;

    public EmployeeControlPage(Table parentPage, EmployeeUser employee) {
        super(parentPage);
        this.employee = employee;

        createEverything();

        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
    }

    public void createEverything() {
        // Clearing first lets createEverything be called again without adding the rows twice.
        clear();

        Table employeeTitle = new Table();
        // The starting text is always overwritten once the rarity is resolved.
        Label rarityLabel = new Label("'Rare'", TextureManager.label_18);
        Label nameLabel = new Label(employee.name, TextureManager.label_36);
        String rarityName = "";
        // Rarities 0 to 4 each get a fixed colour and name. 5 and above get an endless red → green
        // → cyan cycle of 0.5 s per colour. A negative rarity matches no branch, so rarityName
        // stays empty and the label shows two quotes.
        if (employee.employee.rarity == 0) {
            nameLabel.setColor(Color.WHITE);
            rarityName = "Common";
        } else if (employee.employee.rarity == 1) {
            nameLabel.setColor(Color.GREEN);
            rarityName = "Uncommon";
        } else if (employee.employee.rarity == 2) {
            nameLabel.setColor(Color.RED);
            rarityName = "Rare";
        } else if (employee.employee.rarity == 3) {
            nameLabel.setColor(Color.PURPLE);
            rarityName = "Epic";
        } else if (employee.employee.rarity == 4) {
            nameLabel.setColor(Color.YELLOW);
            rarityName = "Legendary";
        } else if (employee.employee.rarity >= 5) {
            nameLabel.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED, 0.5f), Actions.color(Color.GREEN, 0.5f), Actions.color(Color.CYAN, 0.5f))));
            rarityLabel.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED, 0.5f), Actions.color(Color.GREEN, 0.5f), Actions.color(Color.CYAN, 0.5f))));
            rarityName = "Mythic";
        }
        rarityLabel.setText("'" + rarityName + "'");
        nameLabel.setAlignment(Align.center);

        employeeTitle.add(new Image(employee.employee.image.getDrawable())).size(GambleRPG.SCALE_Y * 100f).expandX().right();
        employeeTitle.add(nameLabel).expandX().left();

        add(employeeTitle).expandX().fillX().padBottom(GambleRPG.SCALE_Y * 30f).padTop(GambleRPG.SCALE_Y * 105f);
        row();
        add(new Label("His name is '" + employee.employee.getName() + "'", TextureManager.label_18));
        row();
        add(new Label("Upgrade level is '" + employee.upgrade + "'", TextureManager.label_18));
        row();
        Label rarityLine = new Label("This worker is ", TextureManager.label_18);
        // Matches the rarity word to the name colour for rarities 0 to 4. For 5 and above both
        // labels carry their own colour-cycling action, which then drives their colour.
        rarityLabel.setColor(nameLabel.getColor());
        Label rarityLineEnd = new Label(" type", TextureManager.label_18);
        Table rarityTable = new Table();
        rarityTable.add(rarityLine);
        rarityTable.add(rarityLabel);
        rarityTable.add(rarityLineEnd);
        add(rarityTable);
        row();
        add(new Label("This employee have earned you " + GameScreen.getDisplayDiamonds(employee.amountEarnedLifetime) + " since he was hired", TextureManager.label_18)).padTop(GambleRPG.SCALE_Y * 15f);
        row();
        // Milliseconds since hiring are turned into whole seconds before formatting; for example,
        // 90,000 ms becomes 90.
        add(new Label("He worked for you " + GambleRPG.getTimeFromTimestamp((System.currentTimeMillis() - employee.startTimestamp) / 1000, false, true, false), TextureManager.label_18));
        row();
        add(new Label("Worker earns you: " + GameScreen.getDisplayDiamonds(employee.getEarnPerMin()) + "/min", TextureManager.label_24)).pad(GambleRPG.SCALE_Y * 30f);
        row();

        TextButton renameButton = new TextButton("RENAME EMPLOYEE", TextureManager.textButtonStyle_orange);
        renameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The callback rebuilds the page, so the new name shows up in the title.
                GameScreen.stage.addActor(new DialogRenameEmployee(employee, new Runnable() {
                    @Override
                    public void run() {
                        createEverything();
                    }
                }));

                super.clicked(event, x, y);
            }
        });
        add(renameButton).expandX().fillX().height(GambleRPG.SCALE_Y * 86f).pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(30));
        row();

        // The price in the label is read when the page is built; the rebuild after an upgrade
        // refreshes it.
        TextButton upgradeButton = new TextButton("UPGRADE FOR " + GameScreen.getDisplayDiamonds(employee.getUpgradePrice()) + " DIAMONDS", TextureManager.textButtonStyle_green);
        upgradeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Upgrades stop at level 1,000,000; this early return, like the one below, skips
                // super.clicked.
                if (employee.upgrade >= 1000000) return;
                // The upgrade needs a balance of at least the price; an equal balance is accepted.
                if (GameScreen.diamonds.compareTo(employee.getUpgradePrice()) == -1) return;

                // The price is read before upgrade++, so the charge uses the employee's state
                // before the upgrade.
                GameScreen.giveDiamonds(employee.getUpgradePrice().multiply(new BigDecimal("-1")));
                employee.upgrade++;
                // The new level is saved before the page and home list are rebuilt from it.
                GameScreen.saveEmployees();

                createEverything();
                HomePage.updateEmployees();

                super.clicked(event, x, y);
            }
        });
        add(upgradeButton).expandX().fillX().height(GambleRPG.SCALE_Y * 86f).pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(30));
        row();

        TextButton fireButton = new TextButton("FIRE THIS EMPLOYEE", TextureManager.textButtonStyle_red);
        fireButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The firing steps sit in a Runnable handed to the confirmation dialog, which
                // controls whether and when they run.
                GameScreen.stage.addActor(new DialogConfirmation("Fire employee", "Do you really want to fire this employee ? you will not get back money you spent hiring and on the upgrades", "confirm", "cancel", new Runnable() {
                    @Override
                    public void run() {

                        GameScreen.employeeUsers.remove(employee);
                        GameScreen.saveEmployees();
                        HomePage.updateEmployees();

                        // destroy is an inherited flag, set only after the employee has been
                        // removed from the list, saved and the home page updated.
                        destroy = true;
                    }
                }));

                super.clicked(event, x, y);
            }
        });
        // expand().top() on this cell takes the spare vertical space, pushing the back control
        // below it to the bottom of the page.
        add(fireButton).expandX().fillX().height(GambleRPG.SCALE_Y * 86f).pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(50)).expand().top();
        row();

        add(getBack()).expandX().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(180)).colspan(4);
    }
}
