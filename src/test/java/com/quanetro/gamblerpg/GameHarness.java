package com.quanetro.gamblerpg;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the real game on the calling thread with the headless backend's files and audio, GLStandIn
 * for GL, fresh preferences in a temporary folder, frames of a chosen length, touches sent to the
 * game's input processor, and posted runnables and HTTP responses delivered at the start of the
 * next frame, in the order they were posted or sent.
 */
public class GameHarness {
    public static final int WIDTH = 720, HEIGHT = 1280;

    public GambleRPG game;
    /** Seconds each frame reports through Gdx.graphics.getDeltaTime(). */
    public float delta = 1 / 60f;
    /** URIs passed to Gdx.net.openURI. */
    public final List<String> openedURIs = new ArrayList<>();

    private final Map<String, Preferences> prefs = new HashMap<>();
    private final File prefsDir;
    private List<Runnable> runnables = new ArrayList<>();
    private final List<CompletableFuture<Runnable>> responses = new ArrayList<>();
    private final NetJavaImpl http = new NetJavaImpl();
    private InputProcessor processor;
    private long frameId, eventTime;
    private int touchX, touchY;
    private boolean touched;

    public GameHarness() {
        GdxNativesLoader.load();
        try {
            prefsDir = Files.createTempDirectory("gamblerpg-prefs").toFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        prefsDir.deleteOnExit();
        Gdx.files = new HeadlessFiles();
        Gdx.audio = new MockAudio();
        Gdx.gl = Gdx.gl20 = GLStandIn.create();
        Gdx.gl30 = null;
        MockGraphics graphics = new MockGraphics() {
            @Override public int getWidth() { return WIDTH; }
            @Override public int getHeight() { return HEIGHT; }
            @Override public int getBackBufferWidth() { return WIDTH; }
            @Override public int getBackBufferHeight() { return HEIGHT; }
            @Override public float getDeltaTime() { return delta; }
            @Override public long getFrameId() { return frameId; }
        };
        graphics.setGL20(Gdx.gl20);
        Gdx.graphics = graphics;
        Gdx.input = proxy(Input.class, (m, a) -> {
            switch (m) {
                case "setInputProcessor": processor = (InputProcessor) a[0]; return null;
                case "getInputProcessor": return processor;
                case "getX": return touchX;
                case "getY": return touchY;
                case "isTouched": return touched && (a.length == 0 || (Integer) a[0] == 0);
                case "getCurrentEventTime": return eventTime;
                default: return NONE;
            }
        });
        Gdx.net = proxy(Net.class, (m, a) -> {
            if (m.equals("sendHttpRequest")) send((Net.HttpRequest) a[0], (Net.HttpResponseListener) a[1]);
            else if (m.equals("cancelHttpRequest")) http.cancelHttpRequest((Net.HttpRequest) a[0]);
            else if (m.equals("openURI")) return openedURIs.add((String) a[0]);
            return NONE;
        });
        Gdx.app = proxy(Application.class, (m, a) -> {
            switch (m) {
                case "getPreferences": return prefs((String) a[0]);
                case "postRunnable": synchronized (this) { runnables.add((Runnable) a[0]); } return null;
                case "getType": return Application.ApplicationType.HeadlessDesktop;
                case "getApplicationListener": return game;
                case "log": case "error": case "debug":
                    System.out.println(a[0] + ": " + a[1]);
                    if (a.length > 2) ((Throwable) a[2]).printStackTrace(System.out);
                    return null;
                default: return NONE;
            }
        });
    }

    /** The named preferences the game will get; empty for each new harness. */
    public Preferences prefs(String name) {
        return prefs.computeIfAbsent(name, n -> new HeadlessPreferences(Gdx.files.absolute(new File(prefsDir, n).getPath())));
    }

    /** Marks the tutorial as seen and today's daily reward as taken, so no dialog covers HOME at start. */
    public GameHarness skipIntro() {
        Preferences p = prefs("com.quanetro.gamblerpg.save");
        for (int i = 0; i < 10; i++) p.putBoolean("tutorial_" + i, true);
        p.putInteger("reward_day", 0).putInteger("reward_day_redeemed", 0).putLong("reward_timestamp", System.currentTimeMillis() + 3_600_000L);
        return this;
    }

    /**
     * Empties the lists the game keeps in statics and fills while starting, as in a fresh process,
     * creates the game, lets the AssetManager finish and renders the frame that builds GameScreen.
     */
    public GameHarness start() {
        TextureManager.cards.clear();
        TextureManager.dices.clear();
        GambleRPG.employeeArrayList.clear();
        GameScreen.subPages.clear();
        GameScreen.employeeUsers.clear();
        GameScreen.tutorialElements.clear();
        game = new GambleRPG(new NewestGameAdStandIn());
        game.create();
        game.resize(WIDTH, HEIGHT);
        game.getAm().finishLoading();
        frame();
        if (!(game.getScreen() instanceof GameScreen)) throw new AssertionError("GameScreen not reached: " + game.getScreen());
        return this;
    }

    /** One frame: the responses and runnables that arrived, then the game's render. */
    public void frame() {
        for (CompletableFuture<Runnable> r : new ArrayList<>(responses)) {
            try {
                r.get(30, TimeUnit.SECONDS).run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            responses.remove(r);
        }
        List<Runnable> now;
        synchronized (this) {
            now = runnables;
            runnables = new ArrayList<>();
        }
        for (Runnable r : now) r.run();
        game.render();
        frameId++;
        eventTime += (long) (delta * 1e9);
    }

    /** Runs frames of {@link #delta} for the given seconds of game time. */
    public void run(float seconds) {
        for (int i = Math.round(seconds / delta); i > 0; i--) frame();
    }

    /** The first visible button or label on the stage whose text is exactly {@code text}. */
    public Actor find(String text) {
        Actor a = find(GameScreen.stage.getRoot(), text);
        if (a == null) {
            List<String> all = new ArrayList<>();
            find(GameScreen.stage.getRoot(), all);
            throw new AssertionError("No visible actor with text \"" + text + "\" among " + all);
        }
        return a;
    }

    /** Depth first over visible actors; returns the one with this text, or collects all texts when text is a list. */
    @SuppressWarnings("unchecked")
    private static Actor find(Actor a, Object text) {
        if (!a.isVisible()) return null;
        CharSequence t = a instanceof TextButton ? ((TextButton) a).getText() : a instanceof ImageTextButton ? ((ImageTextButton) a).getText()
                : a instanceof Label ? ((Label) a).getText() : null;
        if (t != null && t.toString().equals(text)) return a;
        if (t != null && text instanceof List) ((List<String>) text).add(t.toString());
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) {
            Actor f = find(c, text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the visible actor with this text; see {@link #click(Actor)}. */
    public Actor click(String text) {
        return click(find(text));
    }

    /** A real tap at the actor's centre, sent through the game's input processor. */
    public Actor click(Actor actor) {
        Vector2 p = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        drag((int) p.x, (int) p.y, (int) p.x, (int) p.y);
        return actor;
    }

    /** A touch pressed at (x1, y1), moved in 5 steps of 10 ms to (x2, y2) and released; screen pixels, y down. */
    public void drag(int x1, int y1, int x2, int y2) {
        touch(x1, y1);
        touched = true;
        processor.touchDown(x1, y1, 0, Input.Buttons.LEFT);
        for (int i = 1; i <= 5 && (x1 != x2 || y1 != y2); i++) {
            eventTime += 10_000_000L;
            touch(x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            processor.touchDragged(touchX, touchY, 0);
        }
        touched = false;
        processor.touchUp(x2, y2, 0, Input.Buttons.LEFT);
    }

    private void touch(int x, int y) {
        touchX = x;
        touchY = y;
    }

    private void send(Net.HttpRequest request, final Net.HttpResponseListener listener) {
        final CompletableFuture<Runnable> done = new CompletableFuture<>();
        responses.add(done);
        http.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse r) {
                final byte[] body = r.getResult();
                final HttpStatus status = r.getStatus();
                final Map<String, List<String>> headers = r.getHeaders();
                done.complete(() -> {
                    if (listener != null) listener.handleHttpResponse(new Net.HttpResponse() {
                        public byte[] getResult() { return body; }
                        public String getResultAsString() { return new String(body, StandardCharsets.UTF_8); }
                        public InputStream getResultAsStream() { return new ByteArrayInputStream(body); }
                        public HttpStatus getStatus() { return status; }
                        public String getHeader(String name) { return headerOf(headers, name); }
                        public Map<String, List<String>> getHeaders() { return headers; }
                    });
                });
            }

            @Override
            public void failed(Throwable t) {
                done.complete(() -> { if (listener != null) listener.failed(t); });
            }

            @Override
            public void cancelled() {
                done.complete(() -> { if (listener != null) listener.cancelled(); });
            }
        });
    }

    private static String headerOf(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet())
            if (name.equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) return e.getValue().get(0);
        return null;
    }

    private static final Object NONE = new Object();

    private interface Handler {
        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler h) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object r = h.answer(m.getName(), a == null ? new Object[0] : a);
            return r == NONE ? GLStandIn.defaultValue(m) : r;
        });
    }
}
