/*
 * Fills static drawable and style fields once. IcyPanel_Main reads them in its constructor, so
 * init runs before any panel is built. The regions come from the loaded atlas. The fonts come from
 * IcyPanel_Fonts, which must already be initialised, or the styles hold null fonts.
 */
package com.quanetro.gamblerpg.icypanel;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The panel's styles, from "icypanel/icypanel_skin.atlas" and IcyPanel_Fonts. The AssetManager
 * must have loaded the atlas first.
 */
public class IcyPanel_TextureManager {
    public static Drawable panel;
    public static Label.LabelStyle label_title;
    public static TextButton.TextButtonStyle textButtonStyle_close;

    static public void init(AssetManager manager, float scaleX, float scaleY) {
        // AssetManager.get throws if the atlas has not finished loading.
        TextureAtlas atlas = manager.get("icypanel/icypanel_skin.atlas", TextureAtlas.class);

        panel = new TextureRegionDrawable(atlas.findRegion("panel"));
        label_title = new Label.LabelStyle(IcyPanel_Fonts.OpenSans_Bold_36, Color.WHITE);
        // The third drawable, for the checked state, is null. A checked button therefore shows the
        // up image.
        textButtonStyle_close = new TextButton.TextButtonStyle(new TextureRegionDrawable(atlas.findRegion("button")),
                new TextureRegionDrawable(atlas.findRegion("button_down")), null, IcyPanel_Fonts.OpenSans_Bold_24);
        // The font colour is set after construction because this constructor takes no colour.
        textButtonStyle_close.fontColor = Color.WHITE;
    }
}
