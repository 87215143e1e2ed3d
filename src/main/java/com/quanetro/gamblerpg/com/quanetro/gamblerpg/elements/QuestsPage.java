/*
 * Builds a scrollable page listing nineteen fixed Quest entries, one per row, followed by the back
 * control inherited from SubPage. The quests are created as field initializers, so they already
 * exist when the constructor body stacks them into an inner table. That inner table is wrapped in
 * a ScrollPane, which fills the top of the page with a fixed responsive height. The back control
 * sits below it and takes the remaining space. act and draw only hand off to the superclass.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.Quest;

import java.math.BigDecimal;

public class QuestsPage extends SubPage {

    /**
     * The order of these fields is the order in which the constructor adds them, so it sets the
     * top-to-bottom order on screen. Each quest gets two BigDecimal amounts around a GameScreen
     * value, a title and two further strings; the last string is different for every quest.
     */
    private Quest quest1 = new Quest(new BigDecimal(1000), GameScreen.CLICKER_CLICKS, new BigDecimal(250), "Click.. click..", "clickerThing", "questClicker");
    private Quest quest2 = new Quest(new BigDecimal(50000), GameScreen.CLICKER_CLICKS, new BigDecimal(50000), "Finger pinger", "clickerThing", "questClicker2");
    private Quest quest3 = new Quest(new BigDecimal(250000), GameScreen.CLICKER_CLICKS, new BigDecimal(1000000), "Fingerator", "clickerThing", "questClicker3");

    /**
     * These two quests reference the same GameScreen value and differ in their BigDecimal amounts
     * and strings.
     */
    private Quest quest4 = new Quest(new BigDecimal(2500), GameScreen.CLICKER_COMBO_RECORD, new BigDecimal(5), "Combo ?", "clickerThing", "questClicker4");
    private Quest quest5 = new Quest(new BigDecimal(5000), GameScreen.CLICKER_COMBO_RECORD, new BigDecimal(25), "Combo master", "clickerThing", "questClicker5");

    private Quest quest6 = new Quest(new BigDecimal(25000), GameScreen.TOWER_NORMAL, new BigDecimal(1), "Tower master", "towersThing", "questTower");
    private Quest quest7 = new Quest(new BigDecimal(100000), GameScreen.TOWER_HARD, new BigDecimal(1), "Tower expert", "towersThing", "questTower2");

    private Quest quest8 = new Quest(new BigDecimal(5000), GameScreen.CRASH_RECORD, new BigDecimal(2), "Can hold it", "crashThing", "questCrash");
    private Quest quest9 = new Quest(new BigDecimal(15000), GameScreen.CRASH_RECORD, new BigDecimal(5), "Going in", "crashThing", "questCrash2");
    private Quest quest10 = new Quest(new BigDecimal(30000), GameScreen.CRASH_RECORD, new BigDecimal(12), "Lucky", "crashThing", "questCrash3");
    private Quest quest11 = new Quest(new BigDecimal(500000), GameScreen.CRASH_MADE, new BigDecimal(1000000), "BANK", "crashThing", "questCrash4");

    private Quest quest12 = new Quest(new BigDecimal(100000), GameScreen.ROULETTE_GREEN, new BigDecimal(25), "Strong", "rouletteThing", "questRoulette");
    private Quest quest13 = new Quest(new BigDecimal(25000), GameScreen.ROULETTE_RED, new BigDecimal(25), "Red queen", "rouletteThing", "questRoulette2");
    private Quest quest14 = new Quest(new BigDecimal(25000), GameScreen.ROULETTE_BLUE, new BigDecimal(25), "Blue king", "rouletteThing", "questRoulette3");
    private Quest quest15 = new Quest(new BigDecimal(500000), GameScreen.ROULETTE_MADE, new BigDecimal(1000000), "Bank", "rouletteThing", "questRoulette4");

    private Quest quest16 = new Quest(new BigDecimal(50000), GameScreen.COINFLIP_WON, new BigDecimal(100000), "Flip master", "coinflipTitle", "questCoinflip0");
    /**
     * Unlike the other GameScreen values, COINFLIP_FLIPS is wrapped in a new BigDecimal. The quest
     * therefore receives a separate BigDecimal fixed to whatever value the constant holds when
     * this page is built.
     */
    private Quest quest17 = new Quest(new BigDecimal(10000), new BigDecimal(GameScreen.COINFLIP_FLIPS), new BigDecimal(1000), "Flipper", "coinflipTitle", "questCoinflip1");

    /**
     * RPS_ROUNDS is wrapped the same way as COINFLIP_FLIPS, so this quest also gets a BigDecimal
     * fixed at page construction.
     */
    private Quest quest18 = new Quest(new BigDecimal(10000), new BigDecimal(GameScreen.RPS_ROUNDS), new BigDecimal(1000), "RPS nolifer", "rpsTitle", "questRps0");
    private Quest quest19 = new Quest(new BigDecimal(50000), GameScreen.RPS_WON, new BigDecimal(100000), "RPS Pro", "rpsTitle", "questRps1");

    private ScrollPane scrollPane;

    public QuestsPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        // Each quest cell is 595 responsive units wide. Each row() call starts a new row whose
        // cells get a 25-unit top pad, so the first quest has no gap above it and the last has
        // none below. Across 19 rows, that gives 18 gaps, or 450 units of spacing inside the
        // scrolled content.
        Table inScroll = new Table();
        inScroll.add(quest1).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest2).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest3).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest4).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest5).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest6).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest7).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest8).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest9).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest10).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest11).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest12).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest13).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest14).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest15).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest16).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest17).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest18).width(GambleRPG.getResponsiveWidth(595));
        inScroll.row().padTop(GambleRPG.getResponsiveHeight(25));
        inScroll.add(quest19).width(GambleRPG.getResponsiveWidth(595));

        scrollPane = new ScrollPane(inScroll);

        // The scroll pane spans the full starting width and is capped at 715 responsive units
        // tall, so any content taller than that scrolls instead of pushing the back control down.
        add(scrollPane).width(GambleRPG.STARTING_WIDTH).height(GambleRPG.getResponsiveHeight(715)).top();
        row();
        // pad() first sets all four sides, with zero top and bottom. padBottom and padTop then
        // overwrite those two sides, so reordering these calls would change the result.
        // Vertically, the page reserves 715 + 20 + 180 = 915 responsive units plus the control's
        // own height.
        add(getBack()).expand().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);
        // Aligns this table's content to its top edge, so any spare height appears below the back
        // control's padding rather than above the scroll pane.
        top();

        // The page's own size uses the fixed starting dimensions, unlike its children, which are
        // scaled through the responsive helpers.
        this.setWidth(GambleRPG.STARTING_WIDTH);
        this.setHeight(GambleRPG.STARTING_HEIGHT);
    }

    @Override
    public void act(float delta) {
        // Only forwards to the superclass; removing this call would stop the inherited per-frame
        // behaviour for this page.
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only forwards to the superclass, which is where the scroll pane and back control
        // actually get drawn.
        super.draw(batch, parentAlpha);
    }
}
