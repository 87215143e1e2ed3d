/*
 * Builds the top navigation bar: a white strip across the top of the screen, a grey highlight that
 * slides under the selected button, a thin green strip that follows the highlight, and four
 * buttons (HOME, GAMES, SETTINGS and a diamond counter) in one row. Each button's listener selects
 * it through checkButton, moves GameScreen to its page, resets the home page stats, may show an ad
 * on mobile and plays the page-change sound. Each frame, draw moves the grey highlight toward the
 * selected button, and act checks that button only while the highlight is near it, so the checked
 * look appears as the slide ends. The three menu sprites belong to TextureManager, so the sizes
 * and positions set here apply wherever they are drawn.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

public class TopMenu extends Table{

    /**
     * The button the highlight moves toward; only checkButton sets it, and act and draw skip their
     * highlight work while it is null.
     */
    private Button selectedButton;
    public TextButton button_home, button_games, button_about;
    public ImageTextButton diamonds;
    private Table left, right;

    public TopMenu(){

        //Sizing
        TextureManager.menu_white.setSize(GambleRPG.STARTING_WIDTH, GambleRPG.getResponsiveHeight(86));
        TextureManager.menu_white.setPosition(0,GambleRPG.STARTING_HEIGHT - TextureManager.menu_white.getHeight());

        // The green strip and grey highlight are one button wide (165, the width given to each
        // page button cell below) and start at x 0 on the bar's bottom edge; only their x changes
        // later, in draw.
        TextureManager.menu_green.setSize(GambleRPG.getResponsiveWidth(165), GambleRPG.getResponsiveHeight(4));
        TextureManager.menu_green.setPosition(0, GambleRPG.STARTING_HEIGHT - TextureManager.menu_white.getHeight());

        TextureManager.menu_grey.setSize(GambleRPG.getResponsiveWidth(165), TextureManager.menu_white.getHeight());
        TextureManager.menu_grey.setPosition(0,GambleRPG.STARTING_HEIGHT - TextureManager.menu_white.getHeight());

        //Create Buttons
        button_home = new TextButton("HOME", TextureManager.textButtonStyle_default);
        button_home.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // An open dialog stops both the page change and the highlight: the selection is
                // set again to the current button, which unchecks this one.
                checkButton(GameScreen.dialogPopped() ? selectedButton : button_home);
                if(GameScreen.dialogPopped()) return;
                super.clicked(event,x,y);
                GameScreen.setTablesX(GameScreen.PAGE_HOME);
                GameScreen.homePage.resetStats();
                // Ads are considered only on mobile, with the saved "noads" flag unset and an ad
                // handler present, and then only when randomNumber(0,100) comes out 25 or lower.
                if(GambleRPG.ON_MOBILE&&!GameScreen.savedData.getBoolean("noads",false)&&GambleRPG.handler!=null){
                    if(GameScreen.randomNumber(0,100)<=25){
                        GambleRPG.handler.showAds(1);
                    }
                }
                GambleRPG.playScreenChangeSound();
            }
        });

        // Same steps as HOME; only the page passed to setTablesX differs, and the SETTINGS and
        // diamond listeners below follow the same pattern.
        button_games = new TextButton("GAMES", TextureManager.textButtonStyle_default);
        button_games.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                checkButton(GameScreen.dialogPopped() ? selectedButton : button_games);
                if(GameScreen.dialogPopped()) return;
                super.clicked(event,x,y);
                GameScreen.setTablesX(GameScreen.PAGE_GAMES);
                GameScreen.homePage.resetStats();
                if(GambleRPG.ON_MOBILE&&!GameScreen.savedData.getBoolean("noads",false)&&GambleRPG.handler!=null){
                    if(GameScreen.randomNumber(0,100)<=25){
                        GambleRPG.handler.showAds(1);
                    }
                }
                GambleRPG.playScreenChangeSound();
            }
        });

        button_about = new TextButton("SETTINGS", TextureManager.textButtonStyle_default);
        button_about.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                checkButton(GameScreen.dialogPopped() ? selectedButton : button_about);
                if(GameScreen.dialogPopped()) return;
                super.clicked(event,x,y);
                GameScreen.setTablesX(GameScreen.PAGE_ABOUT);
                GameScreen.homePage.resetStats();
                if(GambleRPG.ON_MOBILE&&!GameScreen.savedData.getBoolean("noads",false)&&GambleRPG.handler!=null){
                    if(GameScreen.randomNumber(0,100)<=25){
                        GambleRPG.handler.showAds(1);
                    }
                }
                GambleRPG.playScreenChangeSound();
            }
        });

        diamonds = new ImageTextButton("0", TextureManager.textButtonStyle_diamonds);
        diamonds.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                checkButton(GameScreen.dialogPopped() ? selectedButton : diamonds);
                if(GameScreen.dialogPopped()) return;
                super.clicked(event,x,y);
                GameScreen.setTablesX(GameScreen.PAGE_BUY);
                GameScreen.homePage.resetStats();
                if(GambleRPG.ON_MOBILE&&!GameScreen.savedData.getBoolean("noads",false)&&GambleRPG.handler!=null){
                    if(GameScreen.randomNumber(0,100)<=25){
                        GambleRPG.handler.showAds(1);
                    }
                }
                GambleRPG.playScreenChangeSound();
            }
        });
        // The diamond icon is sized by height and kept to the left, with 10 units of padding on
        // each side around the count text.
        diamonds.getImageCell().size(GambleRPG.getResponsiveHeight(25));
        diamonds.getImageCell().left();
        diamonds.padLeft(GambleRPG.getResponsiveWidth(10));
        diamonds.padRight(GambleRPG.getResponsiveWidth(10));


        //Set table height
        setHeight(TextureManager.menu_white.getHeight());

        //Add to Main Table
        left = new Table();
        left.left();
        left.padLeft(GambleRPG.getResponsiveWidth(20));
        // Each page button cell is 165 wide, matching the highlight width set above.
        left.add(button_home).width(GambleRPG.getResponsiveWidth(165)).height(getHeight());
        left.add(button_games).width(GambleRPG.getResponsiveWidth(165)).height(getHeight());
        left.add(button_about).width(GambleRPG.getResponsiveWidth(165)).height(getHeight());
        left.setHeight(getHeight());

        right = new Table();
        // The diamond counter also goes into left; expandX gives its cell the row's spare width
        // and it is centered in that space.
        left.add(diamonds).height(GambleRPG.getResponsiveHeight(46)).width(GambleRPG.getResponsiveWidth(165)).expandX().center().padLeft(GambleRPG.SCALE_Y*10);

        add(left);
        add(right).expandX().center();
        setWidth(GambleRPG.STARTING_WIDTH);
        // Pinned to the top of the screen at the same y as the white bar.
        setPosition(0, GambleRPG.STARTING_HEIGHT-getHeight());

        // Must run after all four buttons exist, since checkButton unchecks each of them; HOME
        // starts as the selection.
        checkButton(button_home);
    }

    @Override
    public void act(float delta){

        //Mark the selected button once the grey highlight has reached it
        if(selectedButton!=null){
            // The window is one highlight width on either side of the button's x: with width 165
            // and a button at x 185, the button is checked while the highlight's x lies between 20
            // and 350 and unchecked otherwise.
            if((TextureManager.menu_grey.getX()>=selectedButton.getX()-TextureManager.menu_grey.getWidth())&&(TextureManager.menu_grey.getX()<=selectedButton.getX()+TextureManager.menu_grey.getWidth())){
                selectedButton.setChecked(true);
            }else{
                selectedButton.setChecked(false);
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){


        // Draw order matters: the white bar first, the grey highlight over it, the green strip
        // over that, and the buttons last so their text stays on top.
        TextureManager.menu_white.draw(batch);

        if(selectedButton!=null){
            // The highlight's x is moved toward the selected button's x through GambleRPG.lerp,
            // with the frame's delta time times 7 as the factor.
            TextureManager.menu_grey.setX(GambleRPG.lerp(TextureManager.menu_grey.getX(), selectedButton.getX(), Gdx.graphics.getDeltaTime()*7));
        }
        TextureManager.menu_grey.draw(batch);

        // The green strip copies the highlight's x so both move together.
        TextureManager.menu_green.setX(TextureManager.menu_grey.getX());
        TextureManager.menu_green.draw(batch);


        super.draw(batch, parentAlpha);
    }

    //Helper Methods
    public void checkButton(Button b){
        button_home.setChecked(false);
        button_games.setChecked(false);
        button_about.setChecked(false);
        diamonds.setChecked(false);

        selectedButton = b;
    }

    public ImageTextButton getDiamonds() {
        return diamonds;
    }
}
