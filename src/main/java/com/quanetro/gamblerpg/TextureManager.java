/*
 * Builds the game's shared UI look from one texture atlas and a JSON skin, and exposes the results
 * as public static fields for other code to read. The single entry point, init, must run once the
 * asset manager has loaded the atlas and the Fonts fields have been set, since it reads both.
 * Until it runs, every style, drawable, sprite and effect field here is null, and the lists are
 * empty. Within init, order matters: some nine-patches are rescaled before drawables are built
 * from them, and skin-defined styles get their fonts replaced after skin.json is read. Plain
 * colour sprites are made at runtime from pixmaps rather than taken from the atlas.
 */
package com.quanetro.gamblerpg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SlotCashback;

import java.util.ArrayList;

/**
 * Static holder with no instances; init is the only method that fills these fields, so callers
 * must not read them before it has run.
 */
public class TextureManager {
    /**
     * These text button styles come from skin.json, and init then replaces each one's font with an
     * OpenSans font from Fonts.
     */
    public static TextButton.TextButtonStyle textButtonStyle_blue;
    public static TextButton.TextButtonStyle textButtonStyle_crashRed;
    public static TextButton.TextButtonStyle textButtonStyle_crashGreen;
    public static TextButton.TextButtonStyle textButtonStyle_red;
    public static TextButton.TextButtonStyle textButtonStyle_green;

    /**
     * Text field styles from skin.json; textFieldStyle_username uses the 36 px bold font, and the
     * other five use the 24 px bold font.
     */
    public static TextField.TextFieldStyle textFieldStyle_username;
    public static TextField.TextFieldStyle textFieldStyle_towerBet;
    public static TextField.TextFieldStyle textFieldStyle_crash;
    public static TextField.TextFieldStyle textFieldStyle_crashGreen;
    public static TextField.TextFieldStyle textFieldStyle_crashRed;
    public static TextField.TextFieldStyle textFieldStyle_rename;

    public static TextButton.TextButtonStyle textButtonStyle_purpleTowers;
    public static TextButton.TextButtonStyle textButtonStyle_towersDisabled;
    public static TextButton.TextButtonStyle textButtonStyle_rouletteGreen;
    public static TextButton.TextButtonStyle textButtonStyle_rouletteGreenDisabled;

    public static TextButton.TextButtonStyle textButtonStyle_orange;
    public static TextButton.TextButtonStyle textButtonStyle_default;
    public static TextButton.TextButtonStyle textButtonStyle_empty;
    /**
     * Image text button styles for the game tiles; textButtonStyle_diamonds uses the 18 px font,
     * and every other one here uses the 36 px font.
     */
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_towers;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_diamonds;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_clicker;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_roulette;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_rps;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_slot;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_crash;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_dices;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_coinflip;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_blackjack;
    public static ImageTextButton.ImageTextButtonStyle textButtonStyle_scratchcard;

    public static CheckBox.CheckBoxStyle checkBoxStyle_default;
    public static Label.LabelStyle labelStyle_statsTitle;
    public static Label.LabelStyle labelStyle_statsLeft;
    public static Label.LabelStyle labelStyle_statsRight;
    public static Label.LabelStyle labelStyle_level;

    /**
     * Icon button styles taken from skin.json as they are, without a font override.
     */
    public static Button.ButtonStyle buttonStyle_twitter;
    public static Button.ButtonStyle buttonStyle_instagram;
    public static Button.ButtonStyle buttonStyle_youtube;
    public static Button.ButtonStyle buttonStyle_discord;
    public static Button.ButtonStyle buttonStyle_ksr;
    public static Button.ButtonStyle buttonStyle_pocketlife;
    public static Button.ButtonStyle buttonStyle_forttap;
    public static Button.ButtonStyle buttonStyle_idle0;
    public static Button.ButtonStyle buttonStyle_idle1;
    public static Button.ButtonStyle buttonStyle_dialogClose;
    public static Button.ButtonStyle buttonStyle_plus;

    /**
     * Horizontal slider style whose background, fill and knob minimum sizes are rescaled by
     * GambleRPG.SCALE_Y in init.
     */
    public static Slider.SliderStyle sliderStyle_defaultHorizontal;

    // views
    public static Label.LabelStyle label_24;

    public static Label.LabelStyle label_18;

    public static Label.LabelStyle label_18_semiBold;

    public static Label.LabelStyle label_14_semiBold;

    public static Label.LabelStyle label_14;

    public static Label.LabelStyle label_36;

    // images
    public static Image image_diamonds0;
    public static Image image_diamonds1;
    public static Image image_diamonds2;
    public static Image image_diamonds3;
    public static Image image_employee0;
    public static Image image_employee1;
    public static Image image_employee2;
    public static Image image_employee3;
    public static Image image_employee4;
    public static Image image_employee5;
    public static Image image_employee6;
    public static Image image_coin0;
    public static Image image_coin1;

    /**
     * Solid-colour sprites made in init from 64×64 pixmaps, not from the atlas.
     */
    public static Sprite menu_white;
    public static Sprite menu_green;
    public static Sprite menu_grey;
    public static Sprite bg_grey;

    public static Sprite avatar;
    public static Sprite avatarborder;
    public static Sprite pencil;

    /**
     * Drawables looked up by name from the skin in init.
     */
    public static Drawable blacktrans;
    public static Drawable lb0;
    public static Drawable lb1;
    public static Drawable rps0;
    public static Drawable rps1;
    public static Drawable rps2;
    public static Drawable medal0;
    public static Drawable medal1;
    public static Drawable medal2;
    public static Drawable slotmachine0;
    /**
     * Slot symbols slot0 to slot8; init pairs each with a value in slotCashbacks.
     */
    public static Drawable slot0;
    public static Drawable slot1;
    public static Drawable slot2;
    public static Drawable slot3;
    public static Drawable slot4;
    public static Drawable slot5;
    public static Drawable slot6;
    public static Drawable slot7;
    public static Drawable slot8;

    /**
     * Holds 53 card sprites after init: the card back at index 0, then 13 per suit.
     */
    public static ArrayList<Sprite> cards = new ArrayList<>();

    public static Drawable lock;
    public static Drawable drawable_scratchcard0;
    public static Drawable drawable_scratchcard01;
    public static Drawable drawable_scratchcard010;
    public static Drawable drawable_scratchcard011;
    public static Drawable drawable_scratchcard012;
    public static Drawable drawable_scratchcard013;
    public static Drawable drawable_scratchmask;

    /**
     * Built in code in init, not read from skin.json.
     */
    public static Button.ButtonStyle buttonStyle_coin0;
    public static Button.ButtonStyle buttonStyle_coin1;
    public static Button.ButtonStyle buttonStyle_slotmachine;

    /**
     * Images wrapping skin drawables; blacktransImage shows the same "transblack" drawable as
     * blacktrans.
     */
    public static Image blacktransImage;
    public static Image image_rps0;
    public static Image image_rps1;
    public static Image image_rps2;

    /**
     * A 75% opaque black drawable made in init from its own pixmap.
     */
    public static Drawable black;
    public static Drawable tableBgDark;
    public static Drawable tableBg;

    /**
     * Built from the manager's "skin.atlas" and then filled from skin.json; most other fields here
     * are looked up from it.
     */
    public static Skin skin;

    /**
     * Nine-patch drawables wrapped around skin patches, after those patches have been scaled.
     */
    public static NinePatchDrawable loadingBar;
    public static NinePatchDrawable gamesButton;
    public static NinePatchDrawable ninePatchDrawable_dialogBg;
    public static NinePatchDrawable ninePatchDrawable_dialogBar0;
    public static NinePatchDrawable ninePatchDrawable_dialogBar1;
    public static NinePatchDrawable ninePatchDrawable_dialogin;
    public static NinePatchDrawable ninePatchDrawable_dailyrewardbg;

    public static Sprite diamond;
    public static Sprite wheel;
    public static Sprite lwheel;
    public static Sprite wheelArrow;
    public static Sprite trophy;
    /**
     * Dice faces in order, so face n sits at index n − 1 (face 1 at index 0, face 6 at index 5).
     */
    public static ArrayList<Sprite> dices = new ArrayList<>();

    /**
     * Particle effects loaded from internal files, with images resolved through the skin atlas.
     */
    public static ParticleEffect confetti1;
    public static ParticleEffect confetti2;
    public static ParticleEffect confetti3;

    /**
     * Rebuilt in init as nine entries, slot0 to slot8, paired with values from 2 down to 0.1.
     */
    public static ArrayList<SlotCashback> slotCashbacks = new ArrayList<>();

    /**
     * Fills every static field from the asset manager's atlas, skin.json, the Fonts fields and
     * runtime pixmaps. AssetManager.get throws if "skin.atlas" is not yet loaded. Null fonts in
     * Fonts would leave the styles below with null fonts.
     */
    static public void init(final AssetManager manager) {
        // The skin is built on the loaded atlas, so regions, patches and sprites requested below
        // resolve against that atlas.
        skin = new Skin(manager.get("skin.atlas", TextureAtlas.class));

        // These patches are scaled by SCALE_Y divided by 1.85. For example, SCALE_Y = 1 gives
        // about 0.54, and SCALE_Y = 2 gives about 1.08.
        skin.getPatch("button0").scale(GambleRPG.SCALE_Y/1.85f, GambleRPG.SCALE_Y/1.85f);
        skin.getPatch("button").scale(GambleRPG.SCALE_Y/1.85f, GambleRPG.SCALE_Y/1.85f);
        // The game tile patches use SCALE_Y / 2, so SCALE_Y = 1.5 scales them by 0.75.
        skin.getPatch("gamesbutton").scale(GambleRPG.SCALE_Y/2f, GambleRPG.SCALE_Y/2f);
        skin.getPatch("gamesbutton0").scale(GambleRPG.SCALE_Y/2f, GambleRPG.SCALE_Y/2f);
        // These patches are scaled by SCALE_Y itself, and this happens before skin.json is read
        // below.
        skin.getPatch("dialogin").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);
        skin.getPatch("dailyrewardbg").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);
        skin.getPatch("input").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);

        // Wrapped only after the scaling above, so these drawables draw "button" and "gamesbutton"
        // at the scaled size.
        loadingBar = new NinePatchDrawable(skin.getPatch("button"));
        gamesButton = new NinePatchDrawable(skin.getPatch("gamesbutton"));

        // Reads the named styles and drawables from skin.json into the skin. The skin.get calls
        // below depend on this; before it, those names are not in the skin.
        skin.load(Gdx.files.internal("skin.json"));
        
        // Panel backgrounds for tables, one normal and one dark, as defined in skin.json.
        tableBg = skin.get("panel", Drawable.class);
        tableBgDark = skin.get("paneldark", Drawable.class);
        
        // Each Sprite wraps the named atlas region. findRegion returns null for an unknown name,
        // so a misspelt name fails here.
        avatar = new Sprite(skin.getAtlas().findRegion("icykidlogo"));
        avatarborder = new Sprite(skin.getAtlas().findRegion("icykidlogocircle"));
        pencil = new Sprite(skin.getAtlas().findRegion("edit"));
        diamond = new Sprite(skin.getAtlas().findRegion("diamond"));
        wheel = new Sprite(skin.getAtlas().findRegion("wheel"));
        lwheel = new Sprite(skin.getAtlas().findRegion("luckywheel"));
        wheelArrow = new Sprite(skin.getAtlas().findRegion("wheelArrow"));
        trophy = new Sprite(skin.getAtlas().findRegion("trophy"));

        // Added in face order so that list position matches face value minus one.
        dices.add(new Sprite(skin.getAtlas().findRegion("dice1")));
        dices.add(new Sprite(skin.getAtlas().findRegion("dice2")));
        dices.add(new Sprite(skin.getAtlas().findRegion("dice3")));
        dices.add(new Sprite(skin.getAtlas().findRegion("dice4")));
        dices.add(new Sprite(skin.getAtlas().findRegion("dice5")));
        dices.add(new Sprite(skin.getAtlas().findRegion("dice6")));

        // Patches scaled only after skin.json has been read; the dialog patches below are wrapped
        // into drawables later, at the nine-patch block.
        skin.getPatch("barOn").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);
        skin.getPatch("barOff").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);

        skin.getPatch("dialogBg").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);
        skin.getPatch("dialogBar0").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);
        skin.getPatch("dialogBar1").scale(GambleRPG.SCALE_Y, GambleRPG.SCALE_Y);

        // Label styles made in code, each pairing an OpenSans weight and size with white text.
        label_24 = new Label.LabelStyle(Fonts.OpenSans_Bold_24, Color.WHITE);
        label_18 = new Label.LabelStyle(Fonts.OpenSans_Bold_18, Color.WHITE);
        label_14 = new Label.LabelStyle(Fonts.OpenSans_Bold_14, Color.WHITE);
        label_14_semiBold = new Label.LabelStyle(Fonts.OpenSans_SemiBold_14, Color.WHITE);
        label_18_semiBold = new Label.LabelStyle(Fonts.OpenSans_SemiBold_18, Color.WHITE);
        label_36 = new Label.LabelStyle(Fonts.OpenSans_Bold_36, Color.WHITE);

        // Named Button styles read from skin.json; a name missing from the skin makes Skin.get
        // throw.
        buttonStyle_twitter = skin.get("twitter", Button.ButtonStyle.class);
        buttonStyle_instagram = skin.get("instagram", Button.ButtonStyle.class);
        buttonStyle_youtube = skin.get("youtube", Button.ButtonStyle.class);
        buttonStyle_discord = skin.get("discord", Button.ButtonStyle.class);
        buttonStyle_ksr = skin.get("ksr", Button.ButtonStyle.class);
        buttonStyle_pocketlife = skin.get("pocketlife", Button.ButtonStyle.class);
        buttonStyle_idle0 = skin.get("idle0", Button.ButtonStyle.class);
        buttonStyle_idle1 = skin.get("idle1", Button.ButtonStyle.class);
        buttonStyle_dialogClose = skin.get("dialogClose", Button.ButtonStyle.class);
        buttonStyle_plus = skin.get("plus", Button.ButtonStyle.class);
        buttonStyle_forttap = skin.get("forttap", Button.ButtonStyle.class);

        // The style object is the one held by the skin, so the size changes below affect every
        // slider using "default-horizontal".
        sliderStyle_defaultHorizontal = skin.get("default-horizontal", Slider.SliderStyle.class);
        // Heights scale with SCALE_Y. For SCALE_Y = 1.5, the track is 48 px tall and the knob is
        // 102 × 102 px.
        sliderStyle_defaultHorizontal.background.setMinHeight(GambleRPG.SCALE_Y*32);
        sliderStyle_defaultHorizontal.knobBefore.setMinHeight(GambleRPG.SCALE_Y*32);
        sliderStyle_defaultHorizontal.knob.setMinHeight(GambleRPG.SCALE_Y*68);
        sliderStyle_defaultHorizontal.knob.setMinWidth(GambleRPG.SCALE_Y*68);
        // Sets the left edge of the filled part to 10 × SCALE_Y.
        sliderStyle_defaultHorizontal.knobBefore.setLeftWidth(GambleRPG.SCALE_Y*10);

        // Skin.get returns the stored style, so replacing its font changes it for every user of
        // that named style. Styles with the same name but a different class, such as "crashGreen"
        // here and as a text field, are separate objects.
        textButtonStyle_orange = skin.get("orange", TextButton.TextButtonStyle.class);
        textButtonStyle_orange.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_blue = skin.get("blue", TextButton.TextButtonStyle.class);
        textButtonStyle_blue.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_red = skin.get("red", TextButton.TextButtonStyle.class);
        textButtonStyle_red.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_green = skin.get("green", TextButton.TextButtonStyle.class);
        textButtonStyle_green.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_crashGreen = skin.get("crashGreen", TextButton.TextButtonStyle.class);
        textButtonStyle_crashGreen.font = Fonts.OpenSans_Bold_24;

        // The text field's "default" style is separate from the text button's and checkbox's
        // "default". Only this one gets the 36 px font.
        textFieldStyle_username = skin.get("default", TextField.TextFieldStyle.class);
        textFieldStyle_username.font = Fonts.OpenSans_Bold_36;
        textFieldStyle_towerBet  = skin.get("towerBet", TextField.TextFieldStyle.class);
        textFieldStyle_towerBet.font = Fonts.OpenSans_Bold_24;
        textFieldStyle_crash = skin.get("crash", TextField.TextFieldStyle.class);
        textFieldStyle_crash.font = Fonts.OpenSans_Bold_24;
        textFieldStyle_crashGreen = skin.get("crashGreen", TextField.TextFieldStyle.class);
        textFieldStyle_crashGreen.font = Fonts.OpenSans_Bold_24;
        textFieldStyle_crashRed = skin.get("crashRed", TextField.TextFieldStyle.class);
        textFieldStyle_crashRed.font = Fonts.OpenSans_Bold_24;
        textFieldStyle_rename = skin.get("rename", TextField.TextFieldStyle.class);
        textFieldStyle_rename.font = Fonts.OpenSans_Bold_24;

        // The stats title uses 24 px, while the stats columns and the level label use 18 px.
        labelStyle_statsTitle = skin.get("statsTitle", Label.LabelStyle.class);
        labelStyle_statsTitle.font = Fonts.OpenSans_Bold_24;
        labelStyle_statsLeft = skin.get("statsLeft", Label.LabelStyle.class);
        labelStyle_statsLeft.font = Fonts.OpenSans_Bold_18;
        labelStyle_statsRight = skin.get("statsRight", Label.LabelStyle.class);
        labelStyle_statsRight.font = Fonts.OpenSans_Bold_18;
        labelStyle_level = skin.get("level", Label.LabelStyle.class);
        labelStyle_level.font = Fonts.OpenSans_Bold_18;

        // The roulette green styles, enabled and disabled, both use 36 px so the text keeps its
        // size when the style is switched.
        textButtonStyle_default = skin.get("default", TextButton.TextButtonStyle.class);
        textButtonStyle_default.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_rouletteGreen = skin.get("rouletteGreen", TextButton.TextButtonStyle.class);
        textButtonStyle_rouletteGreen.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_rouletteGreenDisabled = skin.get("rouletteGreenDisabled", TextButton.TextButtonStyle.class);
        textButtonStyle_rouletteGreenDisabled.font = Fonts.OpenSans_Bold_36;

        textButtonStyle_purpleTowers = skin.get("purpleTowers", TextButton.TextButtonStyle.class);
        textButtonStyle_purpleTowers.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_towersDisabled = skin.get("towersDisabled", TextButton.TextButtonStyle.class);
        textButtonStyle_towersDisabled.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_crashRed = skin.get("crashRed", TextButton.TextButtonStyle.class);
        textButtonStyle_crashRed.font = Fonts.OpenSans_Bold_24;
        textButtonStyle_empty = skin.get("empty", TextButton.TextButtonStyle.class);
        textButtonStyle_empty.font = Fonts.OpenSans_Bold_24;

        // Game tile styles. Only "diamonds" uses 18 px; the rest use 36 px.
        textButtonStyle_diamonds = skin.get("diamonds", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_diamonds.font = Fonts.OpenSans_Bold_18;
        textButtonStyle_clicker = skin.get("clicker", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_clicker.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_towers = skin.get("towers", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_towers.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_roulette = skin.get("roulette", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_roulette.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_rps = skin.get("rps", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_rps.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_slot = skin.get("slot", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_slot.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_crash = skin.get("crash", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_crash.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_dices = skin.get("dices", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_dices.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_coinflip = skin.get("coinflip", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_coinflip.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_blackjack = skin.get("blackjack", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_blackjack.font = Fonts.OpenSans_Bold_36;
        textButtonStyle_scratchcard = skin.get("scratchcard", ImageTextButton.ImageTextButtonStyle.class);
        textButtonStyle_scratchcard.font = Fonts.OpenSans_Bold_36;

        // Checkbox label font plus scaled box size. For example, SCALE_Y = 1 gives a 42 × 42 box.
        checkBoxStyle_default = skin.get("default", CheckBox.CheckBoxStyle.class);
        checkBoxStyle_default.font = Fonts.OpenSans_Bold_24;
        // Both the on and off drawables get the same minimum size, so the box does not change size
        // when toggled.
        checkBoxStyle_default.checkboxOff.setMinHeight(GambleRPG.SCALE_Y*42);
        checkBoxStyle_default.checkboxOff.setMinWidth(GambleRPG.SCALE_Y*42);
        checkBoxStyle_default.checkboxOn.setMinHeight(GambleRPG.SCALE_Y*42);
        checkBoxStyle_default.checkboxOn.setMinWidth(GambleRPG.SCALE_Y*42);

        // Images wrapping skin sprites, at their default size except the coins.
        image_diamonds0 = new Image(skin.getSprite("diamonds0"));
        image_diamonds1 = new Image(skin.getSprite("diamonds1"));
        image_diamonds2 = new Image(skin.getSprite("diamonds2"));
        image_diamonds3 = new Image(skin.getSprite("diamonds3"));
        image_employee0 = new Image(skin.getSprite("employee0"));
        image_employee1 = new Image(skin.getSprite("employee1"));
        image_employee2 = new Image(skin.getSprite("employee2"));
        image_employee3 = new Image(skin.getSprite("employee3"));
        image_employee4 = new Image(skin.getSprite("employee4"));
        image_employee5 = new Image(skin.getSprite("employee5"));
        image_employee6 = new Image(skin.getSprite("employee6"));
        image_coin0 = new Image(skin.getSprite("coin0"));
        // Coin images are sized to 264 × SCALE_Y on each side, for example 396 × 396 at SCALE_Y =
        // 1.5.
        image_coin0.setSize(GambleRPG.SCALE_Y * 264, GambleRPG.SCALE_Y * 264);
        image_coin1 = new Image(skin.getSprite("coin1"));
        image_coin1.setSize(GambleRPG.SCALE_Y * 264, GambleRPG.SCALE_Y * 264);

        // Drawables fetched once and kept for reuse.
        blacktrans = skin.getDrawable("transblack");
        lb0 = skin.getDrawable("lb0");
        lb1 = skin.getDrawable("lb1");
        medal0 = skin.getDrawable("medal0");
        medal1 = skin.getDrawable("medal1");
        medal2 = skin.getDrawable("medal2");

        rps0 = skin.getDrawable("rps0");
        rps1 = skin.getDrawable("rps1");
        rps2 = skin.getDrawable("rps2");

        slotmachine0 = skin.getDrawable("slotmachine0");
        slot0 = skin.getDrawable("slot0");
        slot1 = skin.getDrawable("slot1");
        slot2 = skin.getDrawable("slot2");
        slot3 = skin.getDrawable("slot3");
        slot4 = skin.getDrawable("slot4");
        slot5 = skin.getDrawable("slot5");
        slot6 = skin.getDrawable("slot6");
        slot7 = skin.getDrawable("slot7");
        slot8 = skin.getDrawable("slot8");
        // Emptied first so the list holds exactly these nine entries even if init is called again.
        slotCashbacks.clear();
        // Index i holds slot i. The paired values fall from 2 at slot0 to 0.1 at slot8.
        slotCashbacks.add(new SlotCashback(slot0, 2f));
        slotCashbacks.add(new SlotCashback(slot1, 1.5f));
        slotCashbacks.add(new SlotCashback(slot2, 1.25f));
        slotCashbacks.add(new SlotCashback(slot3, 1f));
        slotCashbacks.add(new SlotCashback(slot4, 0.8f));
        slotCashbacks.add(new SlotCashback(slot5, 0.5f));
        slotCashbacks.add(new SlotCashback(slot6, 0.3f));
        slotCashbacks.add(new SlotCashback(slot7, 0.2f));
        slotCashbacks.add(new SlotCashback(slot8, 0.1f));

        // Lock icon, scratch card faces and scratch mask from the skin.
        lock = skin.getDrawable("lock");
        drawable_scratchcard0 = skin.getDrawable("scratchcard0");
        drawable_scratchcard01 = skin.getDrawable("scratchcard01");
        drawable_scratchcard010 = skin.getDrawable("scratchcard010");
        drawable_scratchcard011 = skin.getDrawable("scratchcard011");
        drawable_scratchcard012 = skin.getDrawable("scratchcard012");
        drawable_scratchcard013 = skin.getDrawable("scratchcard013");
        drawable_scratchmask = skin.getDrawable("scratchmask");

        // Each rock-paper-scissors image wraps the matching rps drawable fetched above.
        image_rps0 = new Image(rps0);
        image_rps1 = new Image(rps1);
        image_rps2 = new Image(rps2);
        blacktransImage = new Image(skin.getDrawable("transblack"));

        // The dialog patches were scaled after skin.json was read, and these drawables are made
        // after that scaling, so they use the scaled patches.
        ninePatchDrawable_dialogBg = new NinePatchDrawable(skin.getPatch("dialogBg"));
        ninePatchDrawable_dialogBar0 = new NinePatchDrawable(skin.getPatch("dialogBar0"));
        ninePatchDrawable_dialogBar1 = new NinePatchDrawable(skin.getPatch("dialogBar1"));
        ninePatchDrawable_dialogin = new NinePatchDrawable(skin.getPatch("dialogin"));
        ninePatchDrawable_dailyrewardbg = new NinePatchDrawable(skin.getPatch("dailyrewardbg"));

        // The coin image's drawable is passed as the up, down and checked states, so the coin
        // button looks the same when pressed or checked.
        buttonStyle_coin0 = new Button.ButtonStyle(image_coin0.getDrawable(), image_coin0.getDrawable(), image_coin0.getDrawable());
        buttonStyle_coin1 = new Button.ButtonStyle(image_coin1.getDrawable(), image_coin1.getDrawable(), image_coin1.getDrawable());
        // The slot machine button style comes from skin.json, unlike the two coin styles built in
        // code above.
        buttonStyle_slotmachine = skin.get("slotmachine", Button.ButtonStyle.class);

        // Index 0 is the card back. Then come clubs, diamonds, hearts and spades, 13 cards each,
        // in the order 2–10, J, K, Q, A. For example, Diamonds 5 is at 1 + 13 + 3 = 17, and King
        // comes before Queen.
        cards.add(new Sprite(skin.getAtlas().findRegion("cardBack_blue2")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs2")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs3")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs4")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs5")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs6")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs7")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs8")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs9")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubs10")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubsJ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubsK")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubsQ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardClubsA")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds2")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds3")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds4")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds5")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds6")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds7")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds8")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds9")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamonds10")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamondsJ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamondsK")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamondsQ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardDiamondsA")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts2")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts3")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts4")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts5")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts6")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts7")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts8")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts9")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHearts10")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHeartsJ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHeartsK")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHeartsQ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardHeartsA")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades2")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades3")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades4")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades5")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades6")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades7")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades8")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades9")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpades10")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpadesJ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpadesK")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpadesQ")));
        cards.add(new Sprite(skin.getAtlas().findRegion("cardSpadesA")));
        // Every card, including the back, gets the same size from GambleRPG's responsive width and
        // height for 140 × 190.
        for(int i = 0; i < cards.size(); i++) {
            cards.get(i).setSize(GambleRPG.getResponsiveWidth(140), GambleRPG.getResponsiveHeight(190));
        }

        // Each effect reads its effect file by name and looks up its particle images in the skin
        // atlas.
        confetti1 = new ParticleEffect();
        confetti1.load(Gdx.files.internal("confetti1"), skin.getAtlas());
        confetti2 = new ParticleEffect();
        confetti2.load(Gdx.files.internal("confetti2"), skin.getAtlas());
        confetti3 = new ParticleEffect();
        confetti3.load(Gdx.files.internal("confetti3"), skin.getAtlas());
        // All three effects are scaled by 1.5 × SCALE_Y, for example 3 at SCALE_Y = 2.
        confetti1.scaleEffect(GambleRPG.SCALE_Y * 1.5f);
        confetti2.scaleEffect(GambleRPG.SCALE_Y * 1.5f);
        confetti3.scaleEffect(GambleRPG.SCALE_Y * 1.5f);

        // One 64 × 64 RGBA pixmap is refilled for each colour; each Texture takes the pixels when
        // it is created, so later refills do not change earlier sprites.
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);

        pixmap.setColor(1, 1, 1, 1);
        pixmap.fillRectangle(0, 0, 64, 64);
        // The texture is not disposed here; the sprite keeps using it.
        Texture texture = new Texture(pixmap);
        menu_white = new Sprite(texture);

        // The colour channels are 0–255 values turned into 0–1 floats. For example, 94/255 is
        // about 0.37 and 128/255 is about 0.50.
        pixmap.setColor(94f/255f, 1f, 128f/255f, 1);
        pixmap.fillRectangle(0, 0, 64, 64);
        texture = new Texture(pixmap);
        menu_green = new Sprite(texture);

        pixmap.setColor(30f/255f, 28f/255f, 30f/255f, 1);
        pixmap.fillRectangle(0, 0, 64, 64);
        texture = new Texture(pixmap);
        menu_grey = new Sprite(texture);

        pixmap.setColor(46f/255f, 45f/255f, 46f/255f, 1);
        pixmap.fillRectangle(0, 0, 64, 64);
        texture = new Texture(pixmap);
        bg_grey = new Sprite(texture);

        // A second pixmap holds the translucent black, with alpha 0.75 and RGB 0.
        Pixmap pixmap1 = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap1.setColor(0, 0, 0, 0.75f);
        pixmap1.fillRectangle(0, 0, 64, 64);
        texture = new Texture(pixmap1);
        // Wrapping the texture in an Image yields a drawable that covers the whole texture.
        black = new Image(texture).getDrawable();

        // Both pixmaps are disposed only after every texture has been created from them; the
        // textures stay alive.
        pixmap1.dispose();
        pixmap.dispose();
    }
}
