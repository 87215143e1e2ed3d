/*
 * Builds the main home screen as a scene2d Table: a player card with an editable name, level and
 * progress bar, a statistics panel, an employee grid and a grid of navigation buttons. The
 * constructor lays everything out once, then calls resetStats, which refreshes the figures from
 * GameScreen's static state and rebuilds the employee grid through the static updateEmployees.
 * Because the employee holder table is a static field, updateEmployees can be called from
 * elsewhere, but only after a HomePage has been constructed. Each frame, act measures the typed
 * name and draw places a pencil icon just after it.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.Achievements;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.EmployeeUser;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.Avatar;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.Progress;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogExtraSlot;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogHireEmployee;

public class HomePage extends Table {

    private TextField username;
    /**
     * Measures the rendered width of the username text; act refreshes it every frame and draw uses
     * its width to place the pencil icon.
     */
    private GlyphLayout layout;
    private Label level;
    private Progress progress;
    private Avatar avatar;
    private Table userInfo;
    private Table userInfoInside;
    /**
     * Static so that the static updateEmployees can clear and refill it; it is null until the
     * first HomePage constructor has run.
     */
    public static Table table_employees_holder;

    private Label stats;
    private Label leftStats;
    private Label rightStats;

    private Table statistics;
    private TextButton upgrades;
    private TextButton luckyWheel;
    private TextButton achievements;
    private TextButton quests;
    private TextButton updates;
    private TextButton leaderboard;
    private TextButton icypanel_button;
    private Table buttonsTable;

    public HomePage() {
        avatar = new Avatar(TextureManager.avatar, TextureManager.skin.getColor("green"), GambleRPG.getResponsiveHeight(5), -GambleRPG.getResponsiveHeight(59), -GambleRPG.getResponsiveHeight(77.5f), GambleRPG.getResponsiveHeight(155));
        username = new TextField("Unnamed", TextureManager.textFieldStyle_username);
        // Limits names to eight characters, which also bounds the text width that act measures.
        username.setMaxLength(8);

        // Writes the field's text under the Username key and flushes on every typed key, so the
        // name is kept without a separate save step.
        username.addListener(new InputListener(){
            @Override
            public boolean keyTyped(InputEvent event, char character) {
                GameScreen.savedData.putString("Username", username.getText());
                GameScreen.savedData.flush();
                return super.keyTyped(event, character);
            }
        });

        layout = new GlyphLayout(username.getStyle().font, username.getText());

        level = new Label("Level: " + GameScreen.level, TextureManager.labelStyle_level);
        progress = new Progress();
        userInfoInside = new Table();
        userInfoInside.add(username).width(GambleRPG.getResponsiveWidth(225)).expand().left().top();
        userInfoInside.row();
        userInfoInside.add(level).expand().left().top();
        userInfoInside.row();
        userInfoInside.add(progress).width(GambleRPG.getResponsiveWidth(408)).height(GambleRPG.getResponsiveHeight(35)).padTop(GambleRPG.getResponsiveHeight(7)).expand().center();
        userInfo = new Table();
        // The avatar's cell is given zero width, so the horizontal space it occupies in this row
        // comes only from its right padding.
        userInfo.add(avatar).width(0).left().padRight(GambleRPG.getResponsiveHeight(110));
        userInfo.add(userInfoInside).expand().left().top();
        userInfo.setBackground(TextureManager.tableBg);

        stats = new Label("Player information", TextureManager.labelStyle_statsTitle);
        stats.setAlignment(Align.center);
        leftStats = new Label("Current money\n\n" +
                "Total earned money\n\n" +
                "Money record\n\n" +
                "Quests completed\n\n" +
                "Quests incompleted", TextureManager.labelStyle_statsLeft);
        // These initial values are replaced when resetStats runs at the end of the constructor.
        rightStats = new Label(GameScreen.diamonds + "\n\n" +
                "146\n\n" +
                "675\n\n" +
                "45676\n\n" +
                "46\n\n" +
                "76\n\n" +
                "15", TextureManager.labelStyle_statsRight);
        rightStats.setAlignment(Align.right);
        statistics = new Table();
        statistics.add(stats).expand().center().colspan(2);
        statistics.row();
        statistics.add(leftStats).expand().left().padLeft(GambleRPG.getResponsiveWidth(6)).padBottom(GambleRPG.getResponsiveHeight(7));
        statistics.add(rightStats).expand().right().padRight(GambleRPG.getResponsiveWidth(6)).padBottom(GambleRPG.getResponsiveHeight(7));
        statistics.setBackground(TextureManager.tableBg);

        upgrades = new TextButton("UPGRADES", TextureManager.textButtonStyle_orange);
        upgrades.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Every navigation button except ICY PANEL ignores the click while GameScreen
                // reports that a dialog is showing.
                if (GameScreen.dialogPopped())
                    return;
                // The new sub-page receives the page that GameScreen.getPageById returns for
                // GameScreen.tablesX as its first argument, followed by its title text.
                GameScreen.addSubPage(new UpgradesPage(GameScreen.getPageById(GameScreen.tablesX), "UPGRADES", "upgradesTitle"));
                GambleRPG.playScreenChangeSound();
                super.clicked(event, x, y);
            }
        });

        luckyWheel = new TextButton("SPIN LUCKY WHEEL", TextureManager.textButtonStyle_blue);
        luckyWheel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameScreen.dialogPopped())
                    return;
                GameScreen.addSubPage(new LuckyPage(GameScreen.getPageById(GameScreen.tablesX), "LUCKY WHEEL", "rouletteTitle"));
                GambleRPG.playScreenChangeSound();
                super.clicked(event, x, y);
            }
        });

        achievements = new TextButton("ACHIEVEMENTS", TextureManager.textButtonStyle_blue);
        achievements.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameScreen.dialogPopped())
                    return;
                // Achievements are shown through the external handler; when no handler is set, the
                // click does nothing.
                if (GambleRPG.handler == null)
                    return;

                GambleRPG.handler.showAchievements();
                super.clicked(event, x, y);
            }
        });

        // This text is overwritten by resetStats once the constructor finishes.
        quests = new TextButton("QUESTS(18/69)", TextureManager.textButtonStyle_red);
        quests.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameScreen.dialogPopped())
                    return;
                GameScreen.addSubPage(new QuestsPage(GameScreen.getPageById(GameScreen.tablesX), "QUESTS", "questsTitle"));
                GambleRPG.playScreenChangeSound();
                super.clicked(event, x, y);
            }
        });

        updates = new TextButton("UPDATES", TextureManager.textButtonStyle_purpleTowers);
        updates.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameScreen.dialogPopped())
                    return;
                GameScreen.addSubPage(new UpdatesPage(GameScreen.getPageById(GameScreen.tablesX), "UPDATES", "rouletteTitle"));
                GambleRPG.playScreenChangeSound();
                super.clicked(event, x, y);
            }
        });

        leaderboard = new TextButton("LEADERBOARD", TextureManager.textButtonStyle_green);
        leaderboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameScreen.dialogPopped())
                    return;
                GameScreen.addSubPage(new LeaderboardPage(GameScreen.getPageById(GameScreen.tablesX), "LEADERBOARD", "rouletteTitle"));
                GambleRPG.playScreenChangeSound();
                super.clicked(event, x, y);
            }
        });

        icypanel_button = new TextButton("ICY PANEL", TextureManager.textButtonStyle_green);
        icypanel_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the panel without the dialog check that the other buttons perform.
                GameScreen.icyPanel_main.showIcyPanel(true);
                super.clicked(event, x, y);
            }
        });

        buttonsTable = new Table();

        buttonsTable.add(upgrades).expand().left().fillX().pad(GambleRPG.getResponsiveWidth(10)).height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(285));
        buttonsTable.add(luckyWheel).expand().right().fillX().pad(GambleRPG.getResponsiveWidth(10)).height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(285));
        buttonsTable.row();
        buttonsTable.add(quests).expand().left().fillX().pad(GambleRPG.getResponsiveWidth(10)).height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(285));
        buttonsTable.add(updates).expand().right().fillX().pad(GambleRPG.getResponsiveWidth(10)).height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(285));
        buttonsTable.row();
        buttonsTable.add(leaderboard).expand().right().fillX().pad(GambleRPG.getResponsiveWidth(10)).height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(285));
        buttonsTable.add(icypanel_button).expand().right().fillX().pad(GambleRPG.getResponsiveWidth(10)).height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(285));
        buttonsTable.row();
        // Spans both columns and lines up with the rows above: two 285-wide cells, each padded 10
        // on every side, take 610 in total, and a 590 width plus 10 padding on each side also
        // takes 610.
        buttonsTable.add(achievements).expand().right().fillX().pad(GambleRPG.getResponsiveWidth(10)).height(GambleRPG.getResponsiveHeight(55)).width(GambleRPG.getResponsiveWidth(590)).colspan(2);

        // Aligns the stacked rows to the top of this table, which the lines below size to the full
        // starting screen.
        top();
        add(userInfo).width(GambleRPG.getResponsiveWidth(540)).height(GambleRPG.getResponsiveHeight(145)).padLeft(GambleRPG.getResponsiveHeight(50)).padTop(GambleRPG.getResponsiveHeight(125));
        row();
        add(statistics).width(GambleRPG.getResponsiveWidth(590)).padTop(GambleRPG.getResponsiveHeight(25)).padLeft(GambleRPG.getResponsiveHeight(3));

        row();

        // Must exist before updateEmployees runs, because that method clears and fills it.
        table_employees_holder = new Table();

        updateEmployees();

        // The fixed height matches the 200-unit scroll pane height that updateEmployees uses, so
        // the section keeps its size however many employees there are.
        add(table_employees_holder).padTop(GambleRPG.getResponsiveHeight(35)).height(GambleRPG.SCALE_Y * 200);
        row();
        add(buttonsTable).padTop(GambleRPG.getResponsiveHeight(25)).padLeft(GambleRPG.getResponsiveHeight(3));
        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
        setPosition(0, 0);

        // Fills the statistics with formatted values and rebuilds the employee grid a second time.
        resetStats();
    }

    /**
     * Rebuilds the employee section from GameScreen.employeeUsers: a header with the count and
     * slot capacity, a two-column grid of tiles, and a hire tile while free slots remain. Capacity
     * is the saved extra_slots value plus two, so it is 2 when nothing is saved. With extra_slots
     * 1 and two employees, the header reads 2/3 and a hire tile appears.
     */
    public static void updateEmployees(){
        // Clearing first makes repeated calls replace the old grid instead of adding a second one
        // under it.
        table_employees_holder.clear();
        Label stats = new Label("My employees", TextureManager.labelStyle_statsTitle);
        stats.setAlignment(Align.center);
        Label slotCount = new Label(GameScreen.employeeUsers.size() + "/" + ((GambleRPG.savedDataSlots.getInteger("extra_slots", 0) + 2)), TextureManager.label_24);
        slotCount.setAlignment(Align.right);

        Button addButton = new Button(TextureManager.buttonStyle_plus);
        addButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameScreen.dialogPopped())
                    return;
                // Buying an extra slot is handled by a dialog added directly to the stage.
                DialogExtraSlot dialogExtraSlot = new DialogExtraSlot();
                GameScreen.stage.addActor(dialogExtraSlot);
                super.clicked(event, x, y);
            }
        });

        Table headerRow = new Table();
        headerRow.add(stats).expandX().fillX().center().padLeft(GambleRPG.SCALE_Y * 100);
        headerRow.add(slotCount).width(GambleRPG.SCALE_Y * 64).padRight(GambleRPG.SCALE_Y * 4);
        headerRow.add(addButton).size(GambleRPG.SCALE_Y * 32);

        Table table = new Table();
        table.add(headerRow).expandX().fillX().padBottom(GambleRPG.SCALE_Y * 10);

        Table table_employees = new Table();

        int ind = 0;
        for (ind = 0; ind < GameScreen.employeeUsers.size(); ind++){
            // This loop-local reference is captured by the tile's listener, so each tile opens the
            // control page for its own employee.
            EmployeeUser employeeUser = GameScreen.employeeUsers.get(ind);
            Table employeeTable = new Table();

            employeeTable.setBackground(TextureManager.blacktrans);
            employeeTable.setTouchable(Touchable.enabled);

            employeeTable.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (GameScreen.dialogPopped())
                        return;
                    GameScreen.addSubPage(new EmployeeControlPage(GameScreen.getPageById(GameScreen.tablesX), employeeUser));
                    super.clicked(event, x, y);
                }
            });

            employeeTable.add(new Image(employeeUser.employee.image.getDrawable())).size(GambleRPG.SCALE_Y * 96).expand().left().padLeft(GambleRPG.SCALE_Y * 12);
            Table employeeTableInside = new Table();
            employeeTableInside.add(new Label(employeeUser.name, TextureManager.label_18));
            employeeTableInside.row();
            employeeTableInside.add(new Label("Earns " + GameScreen.getDisplayDiamonds(employeeUser.getEarnPerMin()) + "/min", TextureManager.label_14));
            // upgrade counts from zero, so an employee with upgrade 0 shows Level 1.
            Label lvl = new Label("Level " + (employeeUser.upgrade + 1), TextureManager.label_18);
            lvl.setColor(Color.GREEN);

            // Defaults to Rare, which is the text kept for rarity 2. The chain below sets colour
            // and text for rarities 0 to 4, a cycling colour animation for 5 and above, and empty
            // text for negative values.
            Label rarityLabel = new Label("Rare", TextureManager.label_14);
            String rarityString = "Rare";

            if (employeeUser.employee.rarity == 0) {
                rarityLabel.setColor(Color.WHITE);
                rarityString = "Common";
            }else if (employeeUser.employee.rarity == 1){
                rarityLabel.setColor(Color.GREEN);
                rarityString = "Uncommon";
            }else if (employeeUser.employee.rarity == 2) {
                rarityLabel.setColor(Color.RED);
            } else if (employeeUser.employee.rarity == 3) {
                rarityLabel.setColor(Color.PURPLE);
                rarityString = "Epic";
            }else if (employeeUser.employee.rarity == 4){
                rarityLabel.setColor(Color.YELLOW);
                rarityString = "Legendary";
            }else if (employeeUser.employee.rarity >= 5){
                // Cycles endlessly through red, green and cyan, spending half a second on each
                // step.
                rarityLabel.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED, 0.5f), Actions.color(Color.GREEN, 0.5f), Actions.color(Color.CYAN, 0.5f))));
                rarityString = "Mythic";
            }else
                rarityString = "";

            rarityLabel.setText(rarityString);

            employeeTableInside.row();
            employeeTableInside.add(lvl).padTop(GambleRPG.SCALE_Y * 10);
            employeeTableInside.row();
            employeeTableInside.add(rarityLabel).expand().top();
            employeeTable.add(employeeTableInside).expand().right().padRight(GambleRPG.SCALE_Y * 40);
            table_employees.add(employeeTable).size(GambleRPG.SCALE_Y * 290, GambleRPG.SCALE_Y * 125).pad(GambleRPG.SCALE_Y * 5);

            // Starts a new row after every second tile: for indices 0 and 1, the break follows
            // index 1, which gives two tiles per row.
            if ((ind+1) % 2 == 0)
                table_employees.row();
        }

        // Uses the same capacity formula as the header. The hire tile takes the next free cell,
        // which is the second column when the employee count is odd and a new row when it is even.
        if (GameScreen.employeeUsers.size() < (GambleRPG.savedDataSlots.getInteger("extra_slots", 0) + 2)){
            Table employeeTable = new Table();

            employeeTable.setBackground(TextureManager.blacktrans);
            employeeTable.setTouchable(Touchable.enabled);
            employeeTable.add(new Label("HIRE EMPLOYEE", TextureManager.label_24));
            employeeTable.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (GameScreen.dialogPopped())
                        return;
                    GameScreen.stage.addActor(new DialogHireEmployee());
                    super.clicked(event, x, y);
                }
            });
            table_employees.add(employeeTable).size(GambleRPG.SCALE_Y * 290, GambleRPG.SCALE_Y * 125).pad(GambleRPG.SCALE_Y * 5).expandX().left();
        }

        table_employees.row();
        // This empty expanding cell takes up the leftover height, so the tiles stay at the top of
        // the scroll area.
        table_employees.add().expand().top();
        ScrollPane scrollPane_employees = new ScrollPane(table_employees);
        // Horizontal scrolling is disabled and vertical scrolling is kept, so rows beyond the
        // 200-unit height are reached by dragging up and down.
        scrollPane_employees.setScrollingDisabled(true, false);

        table.row();
        table.add(scrollPane_employees).expandX().width(GambleRPG.SCALE_Y * 600).height(GambleRPG.SCALE_Y * 200);
        table_employees_holder.add(table);

        // Achievement checks run on every rebuild, so a change in the employee list is evaluated
        // straight away.
        Achievements.checkAchievements();
    }

    @Override
    public void act(float delta) {
        // Re-measures the name each frame and caps the width at the field's width. This keeps the
        // pencil no further right than the field's edge plus a quarter of the icon width, even
        // when the text overflows.
        layout.setText(username.getStyle().font, username.getText());
        if (layout.width >= username.getWidth())
            layout.width = username.getWidth();

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The pencil is drawn after the table so it appears on top. Its x adds this table's
        // position to the local offsets of userInfo, userInfoInside and the username field, then
        // the measured text width and a quarter of the icon width. Its y adds the same offsets
        // plus the icon height divided by 1.55.
        super.draw(batch, parentAlpha);
        TextureManager.pencil.setSize(GambleRPG.getResponsiveHeight(24), GambleRPG.getResponsiveHeight(24));
        TextureManager.pencil.setPosition(getX() + userInfoInside.getX() + userInfo.getX() + username.getX() + layout.width + TextureManager.pencil.getWidth() / 4, getY() + userInfo.getY() + userInfoInside.getY() + username.getY() + TextureManager.pencil.getHeight() / 1.55f);
        TextureManager.pencil.draw(batch);
    }

    public TextField getUsername() {
        return username;
    }

    public Label getLevel() {
        return level;
    }

    /**
     * The right column must stay in the same order as the labels in leftStats. "Incomplete" is
     * QUEST_NUMBER minus completed, matching the "/20" on the quests button. This also rebuilds the employee
     * grid.
     */
    public void resetStats(){
        // Separates the values with blank lines, matching the double newlines between the
        // left-column labels, so each figure lines up with its label.
        rightStats.setText(GameScreen.getDisplayDiamonds(GameScreen.diamonds) + "\n\n" +
                GameScreen.getDisplayDiamonds(GameScreen.diamondsTotal) + "\n\n" +
                GameScreen.getDisplayDiamonds(GameScreen.diamondsRecord) + "\n\n" +
                GameScreen.completed_quests() + "\n\n" +
                (GameScreen.QUEST_NUMBER - GameScreen.completed_quests()));

        quests.setText("QUESTS(" + GameScreen.completed_quests() + "/20)");
        updateEmployees();
    }
}
