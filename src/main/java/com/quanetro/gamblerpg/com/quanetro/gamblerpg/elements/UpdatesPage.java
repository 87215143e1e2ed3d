/*
 * Builds a scrollable changelog page from GambleRPG.updateLogs. Entries are read in list order,
 * and those that are null or have no category are skipped. A date heading row is added whenever an
 * entry's date differs from the last heading. Each entry then gets a row with its category title,
 * upper-cased and tinted, beside its wrapped text. The log table sits in a vertically scrolling
 * pane above the control returned by getBack(), and act and draw only delegate to the superclass.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;

public class UpdatesPage extends SubPage {

    private ScrollPane scrollPane;

    public UpdatesPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);
        // Collapses the title's image cell to zero size and removes the image, so the heading
        // leaves no gap where the image was.
        title.getImageCell().size(0);
        title.getImage().remove();

        Table logs = new Table();
        // Holds the date of the most recent heading, so only consecutive entries are grouped.
        String d = "";
        for (int i = 0; i < GambleRPG.updateLogs.size(); i++) {
            if (GambleRPG.updateLogs.get(i) != null && GambleRPG.updateLogs.get(i).updateCat != null) {
                // For dates A, A, B, A this adds headings A, B, A: a date that returns after
                // another one gets a second heading.
                if (!d.equals(GambleRPG.updateLogs.get(i).date)) {
                    d = GambleRPG.updateLogs.get(i).date;

                    Label dateLabel = new Label(d, TextureManager.label_24);
                    dateLabel.setColor(Color.WHITE);
                    logs.add(dateLabel).expandX().padLeft(130 * GambleRPG.SCALE_Y).left();
                    logs.row();

                }

                Table holder = new Table();

                Label typeLabel = new Label(GambleRPG.updateLogs.get(i).updateCat.title.toUpperCase(), TextureManager.label_18);
                typeLabel.setAlignment(Align.center);
                typeLabel.setColor(GambleRPG.updateLogs.get(i).updateCat.color);

                Label log = new Label(GambleRPG.updateLogs.get(i).text, TextureManager.label_18_semiBold);
                log.setWrap(true);
                log.setColor(Color.WHITE);
                // The category column scales with SCALE_Y while the text column scales with
                // SCALE_X.
                holder.add(typeLabel).width(111 * GambleRPG.SCALE_Y);
                holder.add(log).expandX().left().width(570 * GambleRPG.SCALE_X);
                logs.add(holder).expandX().left().padLeft(20 * GambleRPG.SCALE_Y).padRight(20 * GambleRPG.SCALE_Y).padBottom(20 * GambleRPG.SCALE_Y);
                logs.row();
            }
        }

        // An empty expanding cell after the last row takes up spare height, which keeps a short
        // list pinned to the top of the pane.
        logs.add().expand().top().left().padTop(5 * GambleRPG.SCALE_Y);

        scrollPane = new ScrollPane(logs);
        // Only vertical scrolling is allowed, so wrapped log text stays inside the fixed column
        // widths instead of widening the pane.
        scrollPane.setScrollingDisabled(true, false);

        add(scrollPane).width(GambleRPG.STARTING_WIDTH).height(GambleRPG.getResponsiveHeight(715));

        row();

        // Places the back control in its own row below the pane, with side padding and a large
        // bottom margin.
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
