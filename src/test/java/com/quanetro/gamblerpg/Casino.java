package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.actors.TextFieldBetter;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SubPage;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Opens a game from the GAMES tab of a started game and works its bet field, as a player does. */
final class Casino {
    private Casino() {
    }

    /** A game not yet started, past its intro, holding this balance. */
    static GameHarness harness(String diamonds) {
        GameHarness h = new GameHarness().skipIntro();
        h.prefs(HomeJobsTest.SAVE).putString("Diamonds", diamonds).putString("DiamondsTotal", diamonds).putString("DiamondsRecord", diamonds);
        return h;
    }

    /** A started game at level 10 with this balance. */
    static GameHarness start(String diamonds) {
        GameHarness h = harness(diamonds);
        h.prefs(HomeJobsTest.SAVE).putInteger("Exp", GambleRPG.getExperienceAtLevel(10));
        h.start();
        h.run(1);
        return h;
    }

    /** Taps GAMES, scrolls the list to the game's button, taps it and returns the page it opens. */
    static <T extends SubPage> T open(GameHarness h, String game, Class<T> type) {
        h.click("GAMES");
        h.run(1);
        Actor button = h.find(game);
        ScrollPane list = button.firstAscendant(ScrollPane.class);
        Vector2 at = button.localToActorCoordinates(list.getActor(), new Vector2());
        list.scrollTo(at.x, at.y, button.getWidth(), button.getHeight(), true, true);
        h.run(1);
        h.click(button);
        h.run(1);
        return type.cast(GameScreen.subPages.get(GameScreen.subPages.size() - 1));
    }

    /** The page's text button whose text starts with this prefix. */
    static TextButton button(SubPage page, String prefix) {
        for (TextButton b : all(page, TextButton.class)) if (b.getText().toString().startsWith(prefix)) return b;
        throw new AssertionError("no button \"" + prefix + "...\"");
    }

    /** Every actor of this type under a, depth first. */
    static <T extends Actor> List<T> all(Actor a, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(a)) found.add(type.cast(a));
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) found.addAll(all(c, type));
        return found;
    }

    /** The page's bet field: the text field that starts as "0.00". */
    static TextFieldBetter betField(SubPage page) {
        for (TextFieldBetter f : all(page, TextFieldBetter.class)) if (f.getText().equals("0.00")) return f;
        throw new AssertionError("no bet field");
    }

    /** Taps the field (which empties it) and types the text. */
    static void type(GameHarness h, TextFieldBetter field, String text) {
        h.click(field);
        for (char c : text.toCharArray()) Gdx.input.getInputProcessor().keyTyped(c);
    }

    /** Fails unless the balance equals this amount. */
    static void assertBalance(String expected) {
        assertEquals("balance " + GameScreen.diamonds, 0, GameScreen.diamonds.compareTo(new BigDecimal(expected)));
    }

    /** A private field of a page, such as the hand or text its draw() shows. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object page, String name) {
        try {
            Field f = page.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
