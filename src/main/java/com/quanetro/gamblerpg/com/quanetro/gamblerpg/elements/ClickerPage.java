/*
 * Lays out a page with one large ClickerButton, styled "clicker" from the shared skin, filling the
 * space above the inherited back control. The table is sized to the game's starting dimensions.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.ClickerButton;

public class ClickerPage extends SubPage {

    private ClickerButton click;

    public ClickerPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        click = new ClickerButton(TextureManager.skin.get("clicker", Button.ButtonStyle.class));

        // center() sets centered alignment first, then top() moves the contents to the top while
        // keeping them centered horizontally.
        center();
        top();

        // The clicker takes all the remaining space, inset 50 responsive-width units on each side.
        add(click).expand().fill().pad(0F, GambleRPG.getResponsiveWidth(50F), 0F, GambleRPG.getResponsiveWidth(50F));
        row();

        // The back control spans the width under the clicker, with a 164-unit responsive bottom
        // margin.
        add(getBack()).expandX().fillX().center().bottom().pad(0F, GambleRPG.getResponsiveWidth(50F), 0F, GambleRPG.getResponsiveWidth(50F)).padBottom(GambleRPG.getResponsiveHeight(164F)).padTop(GambleRPG.getResponsiveHeight(20F));

        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
    }
}
