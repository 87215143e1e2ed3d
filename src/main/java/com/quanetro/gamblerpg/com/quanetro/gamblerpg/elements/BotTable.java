/*
 * Builds a dark panel for one bot, with a round avatar tinted by a named skin colour on the left.
 * Beside it are a title, "BOT " followed by the number text, and a fixed block of stats text. The
 * colour argument must name a colour defined in TextureManager.skin, and both label styles are
 * also read from that skin. The panel's contents sit at the top left.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.Avatar;

public class BotTable extends Table {
    private Avatar avatar;
    private Label name, stats;
    public BotTable(String color, String number){
        left(); top();
        setBackground(TextureManager.tableBgDark);
        avatar = new Avatar(TextureManager.avatar, TextureManager.skin.getColor(color), GambleRPG.getResponsiveHeight(4), 0, 0, GambleRPG.getResponsiveHeight(85));
        name = new Label("BOT " + number,TextureManager.skin.get("statsTitle", Label.LabelStyle.class));
        // These numbers are fixed text and are not read from any balance.
        stats = new Label("Balance: 5000\nMax: 5000\nLiftime: 80000", TextureManager.skin.get("botStats", Label.LabelStyle.class));
        Table statsTable = new Table();
        statsTable.add(name).left();
        statsTable.row();
        statsTable.add(stats).left();

        add(avatar).size(GambleRPG.getResponsiveHeight(85)).left();
        add(statsTable).top().left().padLeft(GambleRPG.getResponsiveWidth(10));
    }
}
