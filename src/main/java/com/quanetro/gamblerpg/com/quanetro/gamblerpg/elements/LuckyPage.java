/*
 * Runs a lucky-wheel page. The player spends a spin, the wheel accelerates to a random top speed,
 * slows to a stop, and pays out the diamond value of the segment under its final angle. The spin
 * physics, segment lookup and payout all happen in draw(), once per frame, using fields shared
 * with the SPIN click handler. act() refreshes the spin count and countdown labels every five
 * seconds. On mobile, a second button requests an ad.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.WatchingAd;

import java.math.BigDecimal;

public class LuckyPage extends SubPage {

    /**
     * speed is the rotation added per drawn frame, in degrees, and maxSpeed is the random top
     * speed of the current spin. timer counts the seconds between label refreshes.
     */
    private float speed, timer, maxSpeed;
    /**
     * speedUp marks the acceleration phase, and started marks a spin that has not yet paid out.
     * Both stay set across frames until draw() clears them.
     */
    private boolean speedUp, started;
    /**
     * currentColor is the segment index under the current angle, diamonds is that segment's prize,
     * and prevColor is the last index seen, used to play one tick per segment change.
     */
    private int currentColor, diamonds, prevColor;
    private BitmapFont font;
    private String text;
    private GlyphLayout layout;
    private Label mySpins, timeleft;
    private TextButton watchAd, spin;

    public LuckyPage(Table parentPage, String name, String style)
    {
        super(parentPage, name, style);
        GameScreen.wheel_time();
        font = Fonts.OpenSans_Bold_36;
        text = "";
        layout = new GlyphLayout(font, text);

        mySpins = new Label("You have [#63d24d]"+GameScreen.LUCKY_WHEEL+" [#FFFFFF]spins",TextureManager.skin.get("statsTitle",Label.LabelStyle.class));
        // This enables colour markup on the font of the skin's statsTitle style, which is the
        // shared font object, so every label using that font is affected.
        mySpins.getStyle().font.getData().markupEnabled = true;
        timeleft = new Label("Next free spin after 1h 18m",TextureManager.skin.get("statsRight",Label.LabelStyle.class));

        watchAd = new TextButton("FREE SPIN(AD)",TextureManager.skin.get("blue",TextButton.TextButtonStyle.class));
        watchAd.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GambleRPG.ON_MOBILE) {
                    // The ad is requested only on mobile and only once the current time has
                    // reached GameScreen.LUCKY_TIMEAD. The watching mode is set to REWARD before
                    // showAds is called.
                    if (System.currentTimeMillis() >= GameScreen.LUCKY_TIMEAD) {
                        GameScreen.WATCHING_AD = WatchingAd.REWARD;
                        GambleRPG.handler.showAds(2);
                    }
                }
                super.clicked(event, x, y);
            }
        });

        if (GameScreen.LUCKY_WHEEL>0) {
            spin = new TextButton("SPIN", TextureManager.skin.get("green", TextButton.TextButtonStyle.class));
        }else{
            spin = new TextButton("SPIN", TextureManager.skin.get("greenDisabled", TextButton.TextButtonStyle.class));
        }
        // refresh() must run after mySpins, timeleft and watchAd are created, because it writes to
        // all three.
        refresh();


        spin.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The started flag blocks a new spin while one is running. The spin-count check is
                // what blocks spinning with none left, whatever style the button shows.
                if (!started&&GameScreen.LUCKY_WHEEL>0){
                    started = true;
                    speedUp = true;
                    spin.setDisabled(true);
                    spin.setText("SPINNING");
                    spin.setStyle(TextureManager.skin.get("greenDisabled", TextButton.TextButtonStyle.class));
                    maxSpeed = GameScreen.randomNumber(6,12);
                    // The spin is charged through giveLuckyWheel(-1) as soon as it begins, before
                    // its result is known.
                    GameScreen.giveLuckyWheel(-1);
                    refresh();
                }
                super.clicked(event, x, y);
            }
        });

        Table wheelButtons = new Table();
        wheelButtons.add(mySpins).colspan(2);
        wheelButtons.row();
        wheelButtons.add(timeleft).colspan(2);
        wheelButtons.row().padTop(GambleRPG.getResponsiveHeight(10));

        if (GambleRPG.ON_MOBILE) {

            wheelButtons.add(spin).height(GambleRPG.getResponsiveHeight(100)).width(GambleRPG.getResponsiveWidth(277)).padRight(GambleRPG.getResponsiveWidth(7)).padBottom(GambleRPG.getResponsiveHeight(7));
            wheelButtons.add(watchAd).height(GambleRPG.getResponsiveHeight(100)).width(GambleRPG.getResponsiveWidth(277)).padLeft(GambleRPG.getResponsiveWidth(7)).padBottom(GambleRPG.getResponsiveHeight(7));

        }else{
            wheelButtons.add(spin).height(GambleRPG.getResponsiveHeight(100)).width(GambleRPG.getResponsiveWidth(572)).padBottom(GambleRPG.getResponsiveHeight(7));
        }
        wheelButtons.setBackground(TextureManager.tableBg);

        row();
        add(wheelButtons).padTop(GambleRPG.getResponsiveHeight(480)).width(GambleRPG.getResponsiveWidth(603)).expandX().center();
        row();
        add(getBack()).expand().fillX().center().bottom().pad(0,GambleRPG.getResponsiveWidth(50),0,GambleRPG.getResponsiveWidth(50)).
                padBottom(GambleRPG.getResponsiveHeight(180)).padTop(GambleRPG.getResponsiveHeight(20)).colspan(4);
        top();
        setWidth(GambleRPG.STARTING_WIDTH);
        setHeight(GambleRPG.STARTING_HEIGHT);
        speedUp = false;
    }

    @Override
    public void act(float delta) {
        // Labels refresh after more than five seconds of accumulated frame time. The timer then
        // resets to zero, dropping any overshoot.
        super.act(delta);
        timer+=delta;
        if (timer>5)
        {
            refresh();
            timer = 0;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Speed rises by 10·delta per frame until it passes maxSpeed, then falls by 5·delta until
        // it hits zero. At 60 fps with maxSpeed 9, speeding up takes about 54 frames and slowing
        // down about 108. Payout happens on the frame speed reaches zero, using the diamonds value
        // of the segment the wheel stopped on.
        if (speedUp)
        {
            speed +=  Gdx.graphics.getDeltaTime()*10;
            if (speed>maxSpeed) {
                speedUp = false;
            }
        }else{
            speed -= Gdx.graphics.getDeltaTime()*5;
            if (speed<=0)
            {
                speed = 0;
                if (started) {
                    started = false;
                    GameScreen.giveDiamonds(new BigDecimal(diamonds));

                    spin.setDisabled(false);
                    spin.setText("SPIN");
                    spin.setStyle(TextureManager.skin.get("green", TextButton.TextButtonStyle.class));

                }
            }
        }

        // The new angle is cut to a whole number, so fractional speed is lost every frame. For
        // example, 100 + 0.7 gives 100, so the wheel stands still once speed drops below 1 while
        // speed keeps decaying.
        TextureManager.lwheel.setRotation((int)(TextureManager.lwheel.getRotation() + speed));
        // A single subtraction of 360 keeps the angle in [0, 360), since speed stays far below
        // 360.
        if (TextureManager.lwheel.getRotation()>=360)
            TextureManager.lwheel.setRotation(TextureManager.lwheel.getRotation()-360);
        TextureManager.lwheel.setSize(GambleRPG.getResponsiveHeight(400),GambleRPG.getResponsiveHeight(400));
        // The wheel is a square centred horizontally, with its centre at STARTING_HEIGHT/1.6 above
        // the page's y. Width is used for the vertical offset because the sprite is square.
        TextureManager.lwheel.setPosition(getX() + GambleRPG.STARTING_WIDTH/2 - TextureManager.lwheel.getWidth()/2, getY() + GambleRPG.STARTING_HEIGHT/1.6f - TextureManager.lwheel.getWidth()/2);
        // The origin is set to the middle so the wheel rotates in place.
        TextureManager.lwheel.setOrigin(TextureManager.lwheel.getWidth()/2,TextureManager.lwheel.getHeight()/2);
        TextureManager.lwheel.draw(batch);

        TextureManager.wheelArrow.setSize(GambleRPG.getResponsiveHeight(40),GambleRPG.getResponsiveHeight(30));
        TextureManager.wheelArrow.setPosition(TextureManager.lwheel.getX() + TextureManager.lwheel.getWidth()/2 - TextureManager.wheelArrow.getWidth()/2, TextureManager.lwheel.getY() + TextureManager.lwheel.getHeight() - TextureManager.wheelArrow.getHeight()/2);
        TextureManager.wheelArrow.draw(batch);
        // 16 segments of 22.5 degrees each
        currentColor = (int)(TextureManager.lwheel.getRotation()/22.5f);

        // With the angle in [0, 360), rotation/22.5 yields 0 to 15. For example, 170 degrees gives
        // 7.55, which truncates to 7 and pays 125,000. The default case leaves diamonds unchanged.
        switch (currentColor)
        {
            case 0: diamonds =  1000 ; break;
            case 1: diamonds =  2500 ; break;
            case 2: diamonds =  250 ; break;
            case 3: diamonds =  10_000 ; break;
            case 4: diamonds =  2500 ; break;
            case 5: diamonds =  250 ; break;
            case 6: diamonds =  10_000 ; break;
            case 7: diamonds =  125_000 ; break;
            case 8: diamonds =  1000 ; break;
            case 9: diamonds =  2500 ; break;
            case 10: diamonds =  250 ; break;
            case 11: diamonds =  10_000 ; break;
            case 12: diamonds =  2500 ; break;
            case 13: diamonds =  250 ; break;
            case 14: diamonds =  10_000 ; break;
            case 15: diamonds =  125_000 ; break;
            default:
                break;
        }

        // A tick plays on each frame whose segment differs from the previous one, at the volume
        // saved under "volume" (default 1).
        if (prevColor!=currentColor)
        {
            GambleRPG.rouletteSound.play(GambleRPG.savedData.getFloat("volume",1f));
            prevColor = currentColor;
        }



        // The current segment's prize is drawn at the wheel's centre, measured with the
        // GlyphLayout so its width and height can be halved.
        text = ""+diamonds;
        layout.setText(font,text);
        font.draw(batch,text,TextureManager.lwheel.getX()+TextureManager.lwheel.getWidth()/2 - layout.width/2,TextureManager.lwheel.getY()+TextureManager.lwheel.getHeight()/2+layout.height/2);

        super.draw(batch,parentAlpha);
    }

    public void refresh()
    {
        // Whole minutes left until LUCKY_TIME are split into hours and minutes. For example,
        // 4,680,000 ms gives 78 minutes, shown as 1 hour and 18 minutes. If LUCKY_TIME has passed,
        // the loop is skipped and the minutes come out zero or negative.
        long time = (GameScreen.LUCKY_TIME-System.currentTimeMillis())/1000/60;
        int hours = 0;
        while (time>=60)
        {
            time-=60;
            hours++;
        }

        mySpins.setText("You have "+"[#63d24d]"+GameScreen.LUCKY_WHEEL+" [#FFFFFF]spins");
        timeleft.setText("Next free spin after "+ hours +" hours and " + time + " minutes");

        if (GambleRPG.ON_MOBILE) {

            if (GameScreen.LUCKY_TIMEAD>System.currentTimeMillis()) {

                // Remaining minutes are truncated, so anything under a minute shows as 0.
                watchAd.setText("NEXT AD IN " + (GameScreen.LUCKY_TIMEAD - System.currentTimeMillis()) / 1000 / 60 + " Minutes");

            }else{

                watchAd.setText("WATCH VIDEO AD\nGET FREE SPIN");
            }

        }
    }
}
