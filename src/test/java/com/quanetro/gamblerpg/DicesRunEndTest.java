/*
 * Drives the dice page's roll runs. Each test opens a new level-10 game, types a bet of 10, a
 * speed and a roll count, taps Roll dice and advances game time. Checks read the roll button's
 * label, which starts with "Roll dice (" when no run is going, as well as the roll count field,
 * the bet field and the balance. Fields without a label of their own are found by their cell
 * position next to a label in the page's Table.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.DicesPage;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DicesRunEndTest {

    private GameHarness h;
    private DicesPage page;
    private TextFieldBetter bet, speed, rolls;
    private TextButton roll;

    private void open(String speedPerSecond, String rollCount) {
        h = Casino.start("1000");
        page = Casino.open(h, "DICES", DicesPage.class);
        bet = Casino.betField(page);
        // The speed field is the cell one row below its label, in the same column.
        speed = (TextFieldBetter) next(h.find("SPEED(x/min)"), 1, 0);
        rolls = (TextFieldBetter) next(h.find("Number of rolls"), 1, 0);
        roll = Casino.button(page, "Roll dice");
        Casino.type(h, bet, "10");
        Casino.type(h, speed, speedPerSecond);
        Casino.type(h, rolls, rollCount);
    }

    /** The actor in the same table, rows below and columns right of a. */
    private static Actor next(Actor a, int rows, int columns) {
        Table t = (Table) a.getParent();
        Cell<?> c = t.getCell(a);
        // Each cell's row and column are compared. For example, rows 1 and columns 0 pick the cell
        // directly under a. If no such cell exists, the test fails.
        for (Cell<?> o : t.getCells())
            if (o.getRow() == c.getRow() + rows && o.getColumn() == c.getColumn() + columns) return o.getActor();
        throw new AssertionError("no cell next to " + a);
    }

    @Test
    public void aFinishedRunOffersToRollAgain() {
        open("30", "2");
        h.click(roll);
        h.run(1);

        // After one second the two-roll run has ended, so the button offers to roll again.
        assertTrue(roll.getText().toString(), roll.getText().toString().startsWith("Roll dice ("));
        // The roll count field shows the requested 2 again once the run ends.
        assertEquals("2", rolls.getText());
    }

    @Test
    public void aSpeedOfZeroRollsOnceASecond() {
        open("0", "1");
        h.click(roll);
        // Speed 0 runs at one roll a second, so after 1.5 seconds the single roll has changed the
        // balance.
        h.run(1.5f);

        assertTrue(roll.getText().toString(), roll.getText().toString().startsWith("Roll dice ("));
        assertTrue(GameScreen.diamonds.compareTo(new BigDecimal("1000")) != 0);
    }

    @Test
    public void stoppingARunPutsBackTheRollCount() {
        open("1", "5");
        h.click(roll);
        h.run(1.5f);
        // One roll has been made, and the field counts down from 5 to 4.
        assertEquals("4", rolls.getText());

        // Tapping the button during a run stops it.
        h.click(roll);
        h.run(1);
        // Stopping puts back the full 5 rolls.
        assertEquals("5", rolls.getText());
        assertTrue(roll.getText().toString(), roll.getText().toString().startsWith("Roll dice ("));
    }

    @Test
    public void anAutomaticRunFollowsTheOnLoseChoice() {
        open("30", "2");
        // A 0.5% chance: every roll of 1..99 loses.
        Casino.type(h, (TextFieldBetter) next(h.find("WIN CHANCE"), 1, 0), "0.5");
        // Automatic mode adds the on-win and on-lose choices.
        h.click("Automatic");
        List<CheckBox> multiply = new ArrayList<>(), back = new ArrayList<>();
        // Boxes are collected depth first. The second box of each label is the one the test treats
        // as the on-lose choice.
        for (CheckBox b : Casino.all(page, CheckBox.class))
            if (b.getText().toString().equals("Multiply by")) multiply.add(b);
            else if (b.getText().toString().equals("Return to base bet")) back.add(b);
        // The multiplier field sits one column to the right of its checkbox.
        Casino.type(h, (TextFieldBetter) next(multiply.get(1), 0, 1), "3");

        // On lose "Multiply by" 3: stakes 10 and 30, next bet 90.
        h.click(roll);
        h.run(1);
        // 1000 minus stakes of 10 and 30 gives 960.
        Casino.assertBalance("960");
        assertEquals("90.00", bet.getText());

        // On lose "Return to base bet": stakes 10 and 10.
        h.click(back.get(1));
        Casino.type(h, bet, "10");
        h.click(roll);
        h.run(1);
        // 960 minus stakes of 10 and 10 gives 940.
        Casino.assertBalance("940");
        assertEquals("10.00", bet.getText());
    }
}
