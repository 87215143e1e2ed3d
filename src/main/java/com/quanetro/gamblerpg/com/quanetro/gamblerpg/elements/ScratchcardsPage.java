/*
 * Builds a sub-page with one scratchcard and a button that buys it for 250 diamonds. The card
 * starts dimmed at quarter opacity. A successful click resets the card, refreshes its scratchers,
 * makes it fully opaque, charges 250 diamonds and disables the button. The card's redeemed flag
 * and its alpha together tell whether a bought card is still in play.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

import java.math.BigDecimal;

public class ScratchcardsPage extends SubPage {
    public Scratchcard scratchcard;
    public TextButton spin;
    public ScratchcardsPage(Table parentPage, String name, String style) {
        super(parentPage, name, style);

        scratchcard = new Scratchcard(this);

        add(scratchcard).expand().fill();

        // Quarter opacity marks a card not yet bought, and the click handler depends on this
        // value.
        scratchcard.getColor().a = 0.25f;

        spin = new TextButton("BUY SCRATCHCARD - 250", TextureManager.textButtonStyle_rouletteGreen);

        spin.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (spin.isDisabled()) return;
                // A fully opaque card that is not yet redeemed is still in play, so a second
                // purchase is refused; the starting alpha of 0.25 lets the first purchase through.
                if ((!scratchcard.redeemed && scratchcard.getColor().a == 1)) return;
                // compareTo returns -1 when the balance is below 250, so 249 diamonds is rejected
                // and 250 passes.
                if (GameScreen.diamonds.compareTo(new BigDecimal(250)) == -1) return;

                scratchcard.redeemed = false;
                scratchcard.refreshScratchers();
                scratchcard.getColor().a = 1;
                GameScreen.giveDiamonds(new BigDecimal(-250));
                spin.setDisabled(true);
                spin.setStyle(TextureManager.textButtonStyle_rouletteGreenDisabled);

                super.clicked(event, x, y);
            }
        });

        row();

        add(spin).width(GambleRPG.getResponsiveWidth(603)).height(GambleRPG.getResponsiveHeight(94)).expandX().center();

        row();

        add(getBack()).expand().fillX().center().bottom().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(164)).padTop(GambleRPG.getResponsiveHeight(140)).colspan(4);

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
