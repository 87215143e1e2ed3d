/*
 * Table row for one quest: an icon title with a progress line under it and a button on the right
 * that shows the claim state. Progress values are passed in at construction. The key both picks
 * the description text in refreshLabels and names the savedData boolean that records a claimed
 * reward. Clicking a claimable quest pays the reward, persists the claim and runs the achievement
 * check.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quanetro.gamblerpg.Achievements;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;

import java.math.BigDecimal;

public class Quest extends Table {
    /**
     * reward is paid on claim, current is the progress and goal the target; the quest can be
     * claimed once current is at least goal.
     */
    private BigDecimal reward, current, goal;
    private TextButton button;
    private ImageTextButton title;
    private Label label;
    /**
     * Key used both as the savedData flag for a claimed reward and to choose the description text.
     */
    private String save;

    public Quest(BigDecimal reward, BigDecimal current, BigDecimal goal, String name, String style, String key) {
        this.reward = reward;
        this.current = current;
        this.goal = goal;
        this.save = key;

        ImageTextButton.ImageTextButtonStyle titleStyle = TextureManager.skin.get(style, ImageTextButton.ImageTextButtonStyle.class);
        // The title style is taken from the skin by name and its font set to the 36-size bold
        // font.
        titleStyle.font = Fonts.OpenSans_Bold_36;

        title = new ImageTextButton(name, titleStyle);
        title.getImageCell().size(GambleRPG.getResponsiveHeight(40));

        label = new Label("", TextureManager.skin.get("statsLeft", Label.LabelStyle.class));
        // Markup must be enabled on the label font so the colour tags such as [#d24d4d] in
        // refreshLabels are read as colours rather than shown as text.
        label.getStyle().font.getData().markupEnabled = true;
        refreshLabels();


        // Three states: an already claimed key shows COMPLETED, met progress shows a green CLAIM
        // button, anything else shows INCOMPLETED.
        if(GameScreen.savedData.getBoolean(key)) {
            button = new TextButton("COMPLETED", TextureManager.skin.get("empty", TextButton.TextButtonStyle.class));
        } else if(current.compareTo(goal) >= 0) {
            button = new TextButton("CLAIM", TextureManager.skin.get("green", TextButton.TextButtonStyle.class));
        } else {
            button = new TextButton("INCOMPLETED", TextureManager.skin.get("empty", TextButton.TextButtonStyle.class));
        }


        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The saved flag is checked again on each click, so a COMPLETED button, or a
                // second click after claiming, does not pay twice; an INCOMPLETED button does
                // nothing either.
                if(!GameScreen.savedData.getBoolean(key) && current.compareTo(goal) >= 0) {
                    Quest.this.button.setText("COMPLETED");
                    Quest.this.button.setStyle(TextureManager.skin.get("empty", TextButton.TextButtonStyle.class));
                    GameScreen.giveDiamonds(reward);
                    // The claim is written and flushed before the achievement check runs, so the
                    // check sees the quest as done.
                    GameScreen.savedData.putBoolean(key, true);
                    GameScreen.savedData.flush();
                    Achievements.checkAchievements();
                }

                super.clicked(event, x, y);
            }
        });

        Table left = new Table();
        left.add(title).left();
        left.row();
        left.add(label).padTop(GambleRPG.getResponsiveHeight(4)).left();

        // The title and progress line are stacked in a left table, and the button takes the rest
        // of the row, aligned right.
        add(left);
        add(button).width(GambleRPG.getResponsiveWidth(180)).height(GambleRPG.getResponsiveHeight(96))
                .expand().right();

        top();
        left();
        setBackground(TextureManager.tableBg);
    }

    /**
     * The key picks the text, so a key matching no branch leaves the label empty. Each text shows
     * the reward in red and then resets to white for the task. Only some tasks also show
     * "(current/goal)"; the combo, crash multiplier and tower quests show just the goal or a fixed
     * task.
     */
    public void refreshLabels() {
        // Clicker click counts use the same format for all three keys, differing only in their
        // reward and goal.
        if(save.equals("questClicker") || save.equals("questClicker2") || save.equals("questClicker3")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) + " Diamonds[#FFFFFF]\nGet clicks in clicker" +
                    " (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questClicker4") || save.equals("questClicker5")) {
            // Combo quests show only the goal, without a current value.
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nReach " + GameScreen.getDisplayDiamonds(goal) + "x combo");
        } else if(save.equals("questTower")) {
            // Both tower quests ask for a single win, so no numbers are shown besides the reward.
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nWin one normal tower game");
        }  else if(save.equals("questTower2")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nWin one hard tower game");
        } else if(save.equals("questCrash") || save.equals("questCrash2") || save.equals("questCrash3")) {
            // Crash multiplier quests show only the target multiplier.
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nReach " + GameScreen.getDisplayDiamonds(goal) + "x on crash");
        } else if(save.equals("questCrash4")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nMake " + GameScreen.getDisplayDiamonds(goal) + " Diamonds on crash" +
                    " (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questRoulette")) {
            // The three roulette win quests differ only in the colour named in the text.
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nWin " + GameScreen.getDisplayDiamonds(goal) +
                    " times on green (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questRoulette2")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nWin " + GameScreen.getDisplayDiamonds(goal) +
                    " times on red (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questRoulette3")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nWin " + GameScreen.getDisplayDiamonds(goal) +
                    " times on blue (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questRoulette4")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nMake " + GameScreen.getDisplayDiamonds(goal) +
                    " Diamonds from roulette (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questCoinflip0")) {
            // Coinflip keys are numbered from 0: key 0 is diamonds earned and key 1 the number of
            // flips.
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nMake " + GameScreen.getDisplayDiamonds(goal) +
                    " Diamonds from coinflip (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questCoinflip1")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nMake " + GameScreen.getDisplayDiamonds(goal) +
                    " coinflips (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        }  else if(save.equals("questRps1")) {
            // For RPS the numbering is reversed: key 1 is diamonds earned and key 0 is rounds
            // played.
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nMake " + GameScreen.getDisplayDiamonds(goal) +
                    " Diamonds from RPS (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        } else if(save.equals("questRps0")) {
            label.setText("Reward - " + "[#d24d4d]" + GameScreen.getDisplayDiamonds(reward) +
                    " Diamonds[#FFFFFF]\nPlay " + GameScreen.getDisplayDiamonds(goal) +
                    " RPS rounds (" + GameScreen.getDisplayDiamonds(current) + "/" + GameScreen.getDisplayDiamonds(goal) + ")");
        }
    }
}
