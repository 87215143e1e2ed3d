/*
 * A Table used as a full-screen sub-page that builds a title button, an optional centred
 * description and a back button, which subclasses place through getBack. Clicking back only sets
 * the destroy flag. act then asks GameScreen to remove the page once it sits above nine tenths of
 * the starting height.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;

public class SubPage extends Table {

    public boolean destroy;
    public ImageTextButton title;
    private ImageButton back;
    private Table parentPage;

    /**
     * Builds only the back button, so title stays null and nothing is added to the table.
     */
    public SubPage(Table parentPage) {
        this.parentPage = parentPage;

        back = new ImageButton(TextureManager.skin.get("back", ImageButton.ImageButtonStyle.class));
        back.getImageCell().size(GambleRPG.getResponsiveHeight(75));

        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                removeThis();
                GambleRPG.playScreenChangeSound();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Looks up the named ImageTextButton style in the skin and passes an empty description, so no
     * description row is added.
     */
    public SubPage(Table parentPage, String name, String style) {
        this(parentPage, name, "", TextureManager.skin.get(style, ImageTextButton.ImageTextButtonStyle.class));
    }

    public SubPage(Table parentPage, String name, ImageTextButton.ImageTextButtonStyle style) {
        this(parentPage, name, "", style);
    }

    public SubPage(Table parentPage, String name, String desc, String style) {
        this(parentPage, name, desc, TextureManager.skin.get(style, ImageTextButton.ImageTextButtonStyle.class));
    }

    public SubPage(Table parentPage, String name, String desc, ImageTextButton.ImageTextButtonStyle style) {
        this.parentPage = parentPage;

        // For the constructors given a style name, this is the skin's own style object, so the new
        // font applies to every button that uses that style.
        style.font = Fonts.OpenSans_Bold_36;

        title = new ImageTextButton(name, style);
        title.getImageCell().size(GambleRPG.getResponsiveHeight(90));

        // Spans four columns, and rows that subclasses add afterwards go below it.
        add(title).expandX().fillX().top().pad(0, GambleRPG.getResponsiveWidth(50), 0, GambleRPG.getResponsiveWidth(50)).padBottom(GambleRPG.getResponsiveHeight(50)).padTop(GambleRPG.getResponsiveHeight(125)).colspan(4);
        row();

        if (!desc.isEmpty()) {
            Label description = new Label(desc, TextureManager.label_24);
            description.setAlignment(Align.center);
            // The negative top pad pulls the description up toward the title, into the space left
            // by the title's bottom padding.
            add(description).expandX().fillX().center().padTop(GambleRPG.SCALE_Y * -50).padBottom(GambleRPG.SCALE_Y * 12);
            row();
        }

        // The back button is not added to the table here; subclasses add it where they want
        // through getBack.
        back = new ImageButton(TextureManager.skin.get("back", ImageButton.ImageButtonStyle.class));
        back.getImageCell().size(GambleRPG.getResponsiveHeight(75));

        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                removeThis();
                GambleRPG.playScreenChangeSound();
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void act(float delta) {
        // Once closed, the page is removed after it has moved up out of view
        if (destroy && getY() > GambleRPG.STARTING_HEIGHT * 0.9f) {
            GameScreen.removeSubPage(this);
        }

        super.act(delta);
    }

    /**
     * Only flags the page; the removal itself happens in act.
     */
    private void removeThis() {
        destroy = true;
    }

    public Table getParentPage() {
        return parentPage;
    }

    public ImageButton getBack() {
        return back;
    }

    public boolean isDestroy() {
        return destroy;
    }
}
