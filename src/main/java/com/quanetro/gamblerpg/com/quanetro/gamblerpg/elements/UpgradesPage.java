/*
 * Shows three fixed Upgrade actors stacked in a scroll pane, with the control returned by
 * getBack() below it. The upgrades are fields, so they are built before the constructor body adds
 * them to the table. act and draw only delegate to the superclass.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.Upgrade;

import java.math.BigDecimal;

public class UpgradesPage extends SubPage {

    /**
     * Field initializers run before the constructor body, so all three upgrades exist by the time
     * they are added to the table.
     */
    private Upgrade upgrade1 = new Upgrade(new BigDecimal(500), 1.5f, "clickerUpgrade", 250, "Per click", "clickerThing");
    private Upgrade upgrade2 = new Upgrade(new BigDecimal(1500), 1.25f, "clickerCritical", 25, "Combo increaser", "clickerThing");
    private Upgrade upgrade3 = new Upgrade(new BigDecimal(2500), 2f, "crashUpgrade", 12, "Less crash", "crashThing");

    private ScrollPane scrollPane;

    public UpgradesPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);
        Table table = new Table();

        table.add(upgrade1).width(GambleRPG.getResponsiveWidth(595));
        // Padding set on row() applies to the next row's cells, which places 25 responsive units
        // between cards; no padding follows the third card.
        table.row().padTop(GambleRPG.getResponsiveHeight(25));

        table.add(upgrade2).width(GambleRPG.getResponsiveWidth(595));
        table.row().padTop(GambleRPG.getResponsiveHeight(25));

        table.add(upgrade3).width(GambleRPG.getResponsiveWidth(595));

        // Unlike UpdatesPage, horizontal scrolling is left enabled here.
        scrollPane = new ScrollPane(table);

        add(scrollPane).width(GambleRPG.STARTING_WIDTH).height(GambleRPG.getResponsiveHeight(715));

        row();


        // Uses the same back-control layout as UpdatesPage, in its own row under the pane.
        add(getBack()).expand().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);

        top();

        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);


    }
}
