/*
 * A full-screen overlay that plays the tutorial steps for the screen currently open. The
 * constructor keeps only the GameScreen.tutorialElements that match the last open sub-page, or the
 * main screen when none is open. Each kept step is marked as seen in saved data at once, and if
 * none are left the overlay removes itself. Otherwise it fades in a dialog with Skip and Continue
 * buttons. The current step's rectangle and text are copied into the tut* fields, which draw reads
 * each frame to dim the area around the highlight. Continue advances these fields and the dialog,
 * and Skip or passing the last step fades the overlay out and removes it.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.quanetro.gamblerpg.GambleRPG;
import com.quanetro.gamblerpg.GameScreen;
import com.quanetro.gamblerpg.TextureManager;

import java.util.ArrayList;

public class Tutorial extends Table {

    /**
     * Holds only the steps selected for this overlay, in GameScreen order;
     * currentTutorialElementIndex indexes this list, not GameScreen's.
     */
    private ArrayList<TutorialElement> tutorialElements = new ArrayList<>();
    private int currentTutorialElementIndex;
    private Button button;
    private TutorialElement currentTutorialElement;
    private Label dialog;
    private Table dialogTableHolder;
    /**
     * tutx, tuty, tutwidth and tutheight give the highlighted rectangle in stage units with y
     * measured upward. Each frame draw reads them, and the public setters change them.
     */
    private int tutx;
    private int tuty;
    private int tutwidth;
    private int tutheight;
    private String tuttext;

    public Tutorial() {
        setSize(GambleRPG.STARTING_WIDTH, GambleRPG.STARTING_HEIGHT);
        setTransform(true);
        // Starts fully transparent so the fade-in below begins from invisible.
        getColor().a = 0;

        // The saved key "tutorial_" + i uses the index in GameScreen's list, so reordering that
        // list changes which steps count as already seen.
        for (int i = 0; i < GameScreen.tutorialElements.size(); i++) {
            TutorialElement tutorialElement = GameScreen.tutorialElements.get(i);

            boolean atCorrectScreen = false;

            // An element with no screens belongs to the main screen with no sub-page open; one
            // with screens applies when the open sub-page, the last one, is among them.
            if (tutorialElement.screen.isEmpty() && GameScreen.subPages.isEmpty()) {
                atCorrectScreen = true;
            } else if (GameScreen.subPages.size() > 0) {
                for (int j = 0; j < tutorialElement.screen.size(); j++) {
                    // Compares exact runtime classes, so a subclass of a listed page does not
                    // match.
                    if (GameScreen.subPages.get(GameScreen.subPages.size() - 1).getClass() == tutorialElement.screen.get(j)) {
                        atCorrectScreen = true;
                    }
                }
            }

            // each tutorial step is shown only once
            if (atCorrectScreen && !GambleRPG.savedData.getBoolean("tutorial_" + i, false)) {
                // The step is marked seen when it is selected, before the player reads it, so
                // skipping or leaving still counts it as shown.
                GambleRPG.savedData.putBoolean("tutorial_" + i, true);
                tutorialElements.add(tutorialElement);
            }
        }

        // Writes all new seen-marks to storage in a single flush.
        GambleRPG.savedData.flush();

        if (tutorialElements.isEmpty()) {
            clearChildren();
            clear();
            // remove() does nothing while the table has no parent, so removal is posted to run
            // after the constructor, once the overlay has been attached.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            });
        } else {
            addAction(Actions.fadeIn(0.5f));

            // A transparent full-screen button behind the dialog. draw resets its size each frame
            // because its zero-size layout cell would otherwise shrink it.
            button = new Button();
            button.setTransform(true);
            button.getColor().a = 0;
            button.setSize(GambleRPG.STARTING_WIDTH, GambleRPG.STARTING_HEIGHT);
            button.setStyle(new Button.ButtonStyle(TextureManager.blacktrans, TextureManager.blacktrans, TextureManager.blacktrans));
            add(button).size(0);

            currentTutorialElementIndex = 0;
            currentTutorialElement = tutorialElements.get(currentTutorialElementIndex);
            tutx = currentTutorialElement.x;
            tuty = currentTutorialElement.y;
            tutwidth = currentTutorialElement.width;
            tutheight = currentTutorialElement.height;
            tuttext = currentTutorialElement.text;

            dialog = new Label(tuttext, TextureManager.label_18);
            dialog.setColor(Color.BLACK);
            dialog.setWrap(true);
            dialog.setAlignment(Align.center);
            dialog.setWidth(350 * GambleRPG.SCALE_Y);

            Table buttonTableHolder = new Table();
            dialogTableHolder = new Table();
            dialogTableHolder.setTransform(true);
            dialogTableHolder.setBackground(TextureManager.ninePatchDrawable_dialogBg);

            buttonTableHolder.add(dialog).width(450 * GambleRPG.SCALE_Y).fillX().expand().bottom().right().padBottom(10 * GambleRPG.SCALE_Y).colspan(2).padTop(-5 * GambleRPG.SCALE_Y);

            buttonTableHolder.row();

            Table doThingsTableHolder = new Table();

            TextButton skip = new TextButton("Skip tutorial", TextureManager.textButtonStyle_red);
            // clear() drops the button's built-in label so it can be replaced by a Label in the
            // label_18 style with the same text.
            skip.clear();
            skip.add(new Label(skip.getText(), TextureManager.label_18));
            TextButton next = new TextButton("Continue", TextureManager.textButtonStyle_green);
            next.clear();
            next.add(new Label(next.getText(), TextureManager.label_18));
            doThingsTableHolder.add(skip).height(60 * GambleRPG.SCALE_Y).expandX().fillX();
            doThingsTableHolder.add(next).height(60 * GambleRPG.SCALE_Y).expandX().fillX();

            buttonTableHolder.add(doThingsTableHolder).expand().fillX().top();

            dialogTableHolder.add(buttonTableHolder).pad(-15 * GambleRPG.SCALE_Y);


            add(dialogTableHolder).expand().center();

            next.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // After the index is incremented, a value equal to the list size means the
                    // last step was already showing.
                    currentTutorialElementIndex++;
                    if (tutorialElements.size() > currentTutorialElementIndex) {

                        currentTutorialElement = tutorialElements.get(currentTutorialElementIndex);
                        tutx = currentTutorialElement.x;
                        tuty = currentTutorialElement.y;
                        tutwidth = currentTutorialElement.width;
                        tutheight = currentTutorialElement.height;
                        tuttext = currentTutorialElement.text;

                        // The text swap waits for the 0.2 s fade-out to finish. tuttext is read
                        // when the delayed runnable runs, so it shows whichever step is current at
                        // that moment.
                        dialogTableHolder.addAction(Actions.fadeOut(0.2f));

                        dialogTableHolder.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setText(tuttext);
                                setDialogY();
                                dialogTableHolder.addAction(Actions.delay(0.1f, Actions.fadeIn(0.2f)));
                            }
                        })));

                        // The step's action runs immediately on the click, before the dialog has
                        // faded back in.
                        if (currentTutorialElement.runnable != null) {
                            currentTutorialElement.runnable.run();
                        }
                    } else {
                        // Fades the whole overlay out over 0.5 s, then posts removal so the
                        // overlay leaves its parent only after the fade ends.
                        addAction(Actions.fadeOut(0.5f));

                        addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        remove();
                                    }
                                });
                            }
                        })));
                    }
                    super.clicked(event, x, y);
                }
            });

            skip.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Skipping uses the same 0.5 s fade and posted removal as finishing, even with
                    // steps still left.
                    addAction(Actions.fadeOut(0.5f));

                    addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    remove();
                                }
                            });
                        }
                    })));
                    super.clicked(event, x, y);
                }
            });

            dialogTableHolder.setTransform(true);

            // The first positioning is delayed 0.1 s so layout has already placed the table;
            // moveTo keeps the X it reports and animates only Y.
            dialogTableHolder.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    setDialogY();
                }
            })));

        }
    }

    // moves the dialog away from the highlighted area
    public void setDialogY() {
        // tuty + tutheight is the top edge of the highlight. With SCALE_Y 1, tuty 100 and height
        // 200, the top is 300, which is below 450, so the dialog moves up to 900; otherwise it
        // goes down to 200.
        if (tuty + tutheight < 450 * GambleRPG.SCALE_Y) {
            dialogTableHolder.addAction(Actions.moveTo(dialogTableHolder.getX(), 900 * GambleRPG.SCALE_Y, 0.2f));
        } else {
            dialogTableHolder.addAction(Actions.moveTo(dialogTableHolder.getX(), 200 * GambleRPG.SCALE_Y, 0.2f));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // darken everything around the highlighted rectangle
        TextureManager.blacktransImage.setPosition(0, 0);
        // Four strips cover everything outside the highlight. For tutx 100, tuty 200, width 300
        // and height 50, they are: left 0–100 at full height, below 100–right edge by 0–200, above
        // 100–right edge from 250 up, and right 400–right edge by 200–250.
        TextureManager.blacktransImage.setSize(tutx, GambleRPG.STARTING_HEIGHT);
        // With tutx at 0 the left strip would have no width, so it is skipped.
        if (tutx != 0)
            TextureManager.blacktransImage.draw(batch, getColor().a);

        TextureManager.blacktransImage.setPosition(tutx, 0);
        TextureManager.blacktransImage.setSize(GambleRPG.STARTING_WIDTH - tutx, tuty);
        // The strips are drawn with the overlay's own alpha, so the dimming follows the fade in
        // and out.
        TextureManager.blacktransImage.draw(batch, getColor().a);

        TextureManager.blacktransImage.setPosition(tutx, tuty + tutheight);
        TextureManager.blacktransImage.setSize(GambleRPG.STARTING_WIDTH - tutx, GambleRPG.STARTING_HEIGHT - TextureManager.blacktransImage.getY());
        TextureManager.blacktransImage.draw(batch, getColor().a);

        TextureManager.blacktransImage.setPosition(tutx + tutwidth, tuty);
        TextureManager.blacktransImage.setSize(GambleRPG.STARTING_WIDTH - TextureManager.blacktransImage.getX(), tutheight);
        TextureManager.blacktransImage.draw(batch, getColor().a);

        // The button only exists when steps were selected; with an empty list it is never created.
        if (!tutorialElements.isEmpty()) {
            button.setPosition(0, 0);
            button.setSize(GambleRPG.STARTING_WIDTH, GambleRPG.STARTING_HEIGHT);
        }

        // Children are drawn after the dimming, so the dialog appears above the dark strips.
        super.draw(batch, parentAlpha);


    }

    public int getTuty() {
        return tuty;
    }

    /**
     * tuty also decides whether setDialogY sends the dialog up or down, but only when that method
     * runs again.
     */
    public void setTuty(int tuty) {
        this.tuty = tuty;
    }

    public int getTutx() {
        return tutx;
    }

    /**
     * The highlight changes on the next draw, but the dialog is not repositioned until setDialogY()
     * runs.
     */
    public void setTutx(int tutx) {
        this.tutx = tutx;
    }

    public int getTutwidth() {
        return tutwidth;
    }

    public void setTutwidth(int tutwidth) {
        this.tutwidth = tutwidth;
    }

    public int getTutheight() {
        return tutheight;
    }

    public void setTutheight(int tutheight) {
        this.tutheight = tutheight;
    }


}
