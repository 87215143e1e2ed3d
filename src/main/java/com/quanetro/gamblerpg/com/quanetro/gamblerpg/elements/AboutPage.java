/*
 * Builds a scrollable-looking settings and info panel as a single-column scene2d Table: an about
 * text, a game volume slider, a free-spin notification checkbox, a row of social buttons and a row
 * of game buttons. Everything is created and laid out in the constructor, so the panel is complete
 * once constructed. The slider and checkbox read their starting state from GambleRPG.savedData and
 * write back to it on every change. Each link button opens an external page through Gdx.net when
 * clicked.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.TextureManager;

import static com.quanetro.gamblerpg.GambleRPG.SCALE_Y;
import static com.quanetro.gamblerpg.GambleRPG.STARTING_HEIGHT;
import static com.quanetro.gamblerpg.GambleRPG.STARTING_WIDTH;

/**
 * Rows are added top to bottom with add() and row(), so the call order in the constructor is the
 * on-screen order.
 */
public class AboutPage extends Table {
    private Label options = new Label("OPTIONS",TextureManager.label_36);
    private Label aboutus = new Label("ABOUT US",TextureManager.label_36);

    /**
     * Wrapping only breaks lines because this label's cell is given a fixed width further down;
     * with wrap on and no width the text would collapse.
     */
    private Label aboutustext = new Label("GambleRPG is a simulation game for gambling, some of the games doesnt even exist in real life, " +
            "its just a fun game to play when you have nothing else to do.We always appreciate community ideas, which you can submit in our Discord server." ,TextureManager.label_18);

    private Label socialmedia;
    private Button twitter, youtube, instagram, discord;

    private Label games;
    private Button ksr, forttap,pocketlife,idle0,idle1;


    public AboutPage()
    {

        aboutustext.setWrap(true);

        // Headings use the 36 size label style while body text uses the 18 size style.
        socialmedia = new Label("SOCIAL MEDIA",TextureManager.label_36);
        //BUTTONS

        twitter = new Button(TextureManager.buttonStyle_twitter);
        // Each button gets its own anonymous ClickListener that opens one fixed address; the same
        // pattern repeats for every link button below.
        twitter.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://twitter.com/ExampleStudio");

                // Calling the base clicked keeps ClickListener's own handling after the page is
                // opened.
                super.clicked(event, x, y);
            }
        });
        youtube = new Button(TextureManager.buttonStyle_youtube);
        youtube.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");

                super.clicked(event, x, y);
            }
        });
        instagram = new Button(TextureManager.buttonStyle_instagram);
        instagram.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.instagram.com/examplestudio/");

                super.clicked(event, x, y);
            }
        });
        discord = new Button(TextureManager.buttonStyle_discord);
        discord.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://discord.gg/EXAMPLE");

                super.clicked(event, x, y);
            }
        });
        games = new Label("SOME OF OUR OTHER GAMES",TextureManager.label_36);
        ksr = new Button(TextureManager.buttonStyle_ksr);
        ksr.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.appone");

                super.clicked(event, x, y);
            }
        });
        forttap = new Button(TextureManager.buttonStyle_forttap);
        forttap.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.apptwo");

                super.clicked(event, x, y);
            }
        });


        pocketlife = new Button(TextureManager.buttonStyle_pocketlife);
        pocketlife.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.appthree");

                super.clicked(event, x, y);
            }
        });

        idle0 = new Button(TextureManager.buttonStyle_idle0);
        idle0.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.appfour");

                super.clicked(event, x, y);
            }
        });
        idle1 = new Button(TextureManager.buttonStyle_idle1);
        idle1.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.appfive");

                super.clicked(event, x, y);
            }
        });



        // top() pins the whole column to the top of the table instead of centering it vertically.
        top();
        // Every heading row uses expandX().left() plus a left pad of SCALE_Y*50, which lines all
        // headings up on one left margin.
        add(aboutus).expandX().left().padLeft(SCALE_Y*50).padTop(GambleRPG.getResponsiveHeight(135));
        row();
        // The fixed width of SCALE_Y*650 is what lets the wrapped about text compute its line
        // breaks.
        add(aboutustext).padLeft(SCALE_Y*50).expandX().left().width(SCALE_Y * 650);
        row();
        add(options).expandX().left().padLeft(SCALE_Y*50).padTop(GambleRPG.getResponsiveHeight(32));
        row();
        // Nested two-column table: label and percentage share the first row, and the slider spans
        // both columns in the second.
        Table volumeTable = new Table();

        // Range 0 to 1 with step 0.01 gives 101 positions, matching whole percentages 0% to 100%.
        final Slider slider_sound = new Slider(0.0f,1.0f,0.01f,false,TextureManager.sliderStyle_defaultHorizontal);
        // The stored value is loaded before the listener is attached, so this setValue does not
        // trigger a write back.
        slider_sound.setValue(GambleRPG.savedData.getFloat("volume",1.0f));
        Label volumeLabel = new Label("GAME VOLUME",TextureManager.label_18);
        // The int cast truncates rather than rounds, e.g. 0.456 * 100 = 45.6 shows as "45%".
        final Label label_volume_amount = new Label((int)(slider_sound.getValue()*100f)+"%",TextureManager.label_24);
        // Fires on every change while dragging, so both the saved value and the percentage text
        // stay in step with the knob.
        slider_sound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // The value is stored under "volume", the same key read above, so the slider
                // reopens at the last setting.
                GambleRPG.savedData.putFloat("volume",slider_sound.getValue());


                label_volume_amount.setText((int)(slider_sound.getValue()*100f)+"%");

            }
        });

        volumeTable.add(volumeLabel).expandX().left();
        volumeTable.add(label_volume_amount).expandX().right();
        volumeTable.row();


        // colspan(2) with fillX stretches the slider under both the label and the percentage
        // columns.
        volumeTable.add(slider_sound).expandX().fillX().left().colspan(2);

        // fillX with equal left and right pads makes the volume block the panel width minus
        // SCALE_Y*50 on each side.
        add(volumeTable).expandX().fillX().left().padLeft(SCALE_Y*50).padRight(SCALE_Y*50);
        row();
        final CheckBox checkBox_Notifications = new CheckBox("Notification when you get new free spin",TextureManager.checkBoxStyle_default);
        // Loaded from "wheel_notif" with true as the default, so the box is checked when nothing
        // is stored.
        checkBox_Notifications.setChecked(GambleRPG.savedData.getBoolean("wheel_notif",true));
        checkBox_Notifications.addListener(new ChangeListener(){

            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Writes the new checked state under the same key read above on each toggle.
                GambleRPG.savedData.putBoolean("wheel_notif",checkBox_Notifications.isChecked());


            }
        });

        add(checkBox_Notifications).expandX().fillX().left().padLeft(SCALE_Y*50).padRight(SCALE_Y*50).padTop(SCALE_Y*20);

        row();
        add(socialmedia).expandX().left().padLeft(SCALE_Y*50).padTop(GambleRPG.getResponsiveHeight(32));
        row();



        // Names go in the first row and buttons in the second, so each name sits in the same
        // column above its button.
        Table socialTable = new Table();
        socialTable.add(new Label("Twitter",TextureManager.label_18));
        socialTable.add(new Label("Youtube",TextureManager.label_18));
        socialTable.add(new Label("Instagram",TextureManager.label_18));
        socialTable.add(new Label("Discord",TextureManager.label_18));
        socialTable.row();
        // padTop(0) comes after pad(), so it overrides only the top padding and keeps the button
        // snug under its name.
        socialTable.add(twitter).width(GambleRPG.getResponsiveWidth(92)).height(GambleRPG.getResponsiveHeight(92)).pad(SCALE_Y*15).padTop(0);
        socialTable.add(youtube).width(GambleRPG.getResponsiveWidth(92)).height(GambleRPG.getResponsiveHeight(92)).pad(SCALE_Y*15).padTop(0);
        socialTable.add(instagram).width(GambleRPG.getResponsiveWidth(92)).height(GambleRPG.getResponsiveHeight(92)).pad(SCALE_Y*15).padTop(0);
        socialTable.add(discord).width(GambleRPG.getResponsiveWidth(92)).height(GambleRPG.getResponsiveHeight(92)).pad(SCALE_Y*15).padTop(0);
        add(socialTable).padTop(GambleRPG.getResponsiveHeight(10));

        row();

        add(games).padTop(GambleRPG.getResponsiveHeight(32)).expandX().left().padLeft(SCALE_Y*50);
        row();
        Table gamesTable = new Table();
        // size() with one value sets width and height alike, so each game button is a square of
        // getResponsiveHeight(180).
        gamesTable.add(pocketlife).size(GambleRPG.getResponsiveHeight(180)).pad(GambleRPG.getResponsiveWidth(8));
        gamesTable.add(idle0).size(GambleRPG.getResponsiveHeight(180)).pad(GambleRPG.getResponsiveWidth(8));
        gamesTable.add(idle1).size(GambleRPG.getResponsiveHeight(180)).pad(GambleRPG.getResponsiveWidth(8));
        add(gamesTable).padTop(GambleRPG.getResponsiveHeight(10));

        // The table's own size is set to the starting screen dimensions after layout content is
        // added.
        setWidth(STARTING_WIDTH);
        setHeight(STARTING_HEIGHT);
    }
}
