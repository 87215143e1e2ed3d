/*
 * Starts the libGDX game. create opens the save preferences, builds the number-suffix table,
 * measures the screen against a 720 by 1280 design size, starts the loading screen, loads sounds
 * and refreshes the update feed. Platform handlers arrive through the constructor and are kept in
 * static fields, as are the save data and lists that other screens read directly. render flushes
 * saves periodically and clears the screen before drawing the current screen. The static helpers
 * cover level and experience maths, angle interpolation, duration text and building API requests.
 */
package com.quanetro.gamblerpg;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Employee;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.UpdateCat;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.UpdateLog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GambleRPG extends Game {

    /**
     * Main save data; savedDataSlots is a separate preferences file.
     */
    public static Preferences savedData;
    public static Preferences savedDataSlots;
    public static QuaneTroNewestGameAd quaneTroNewestGameAd;
    public static NotificationHandler notificationHandler;
    /**
     * Rebuilt from cached JSON by refreshUpdatelogs and refreshUpdateCats.
     */
    public static ArrayList<UpdateLog> updateLogs = new ArrayList<UpdateLog>();
    public static ArrayList<UpdateCat> updateCats = new ArrayList<UpdateCat>();
    public static ArrayList<Employee> employeeArrayList = new ArrayList<Employee>();
    public static ArrayList<DiamondUnit> diamondUnits = new ArrayList<DiamondUnit>();

    private AssetManager am;

    public static String API_LINK = System.getProperty("gamblerpg.api", "https://games.example/gamesapi/");

    public static float SCALE_X;
    public static float SCALE_Y;

    public static float STARTING_WIDTH;
    public static float STARTING_HEIGHT;

    public static boolean ON_MOBILE = false;

    public static final String preference_anticheat_diamonds_title = "user_key";

    public static AdHandler handler;
    public static PurchaseHandler purchaseHandler;

    /**
     * Seconds since the last periodic flush, added up in render.
     */
    private float saveTimer;

    /**
     * The hooks become static so any class can reach them through GambleRPG without a game
     * reference.
     */
    public GambleRPG(AdHandler handler, QuaneTroNewestGameAd quaneTroNewestGameAd, NotificationHandler notificationHandler, PurchaseHandler purchaseHandler){
        GambleRPG.handler = handler;
        GambleRPG.quaneTroNewestGameAd = quaneTroNewestGameAd;
        GambleRPG.notificationHandler = notificationHandler;
        GambleRPG.purchaseHandler = purchaseHandler;

    }

    /**
     * Leaves handler, notificationHandler and purchaseHandler null; Achievements checks handler
     * for null before using it.
     */
    public GambleRPG(QuaneTroNewestGameAd quaneTroNewestGameAd){
        GambleRPG.quaneTroNewestGameAd = quaneTroNewestGameAd;
    }

    @Override
    public void create() {

        // Preferences must be open before the refresh calls at the end of create, which read
        // savedData.
        savedData = Gdx.app.getPreferences("com.quanetro.gamblerpg.save");
        savedDataSlots = Gdx.app.getPreferences("SavedData");

        // Cleared first so a second create does not duplicate entries. Units rise by three powers
        // of ten, from k at 10^3 to YY at 10^48.
        diamondUnits.clear();
        diamondUnits.add(new DiamondUnit("k", 3));
        diamondUnits.add(new DiamondUnit("M", 6));
        diamondUnits.add(new DiamondUnit("B", 9));
        diamondUnits.add(new DiamondUnit("T", 12));
        diamondUnits.add(new DiamondUnit("P", 15));
        diamondUnits.add(new DiamondUnit("E", 18));
        diamondUnits.add(new DiamondUnit("Z", 21));
        diamondUnits.add(new DiamondUnit("Y", 24));
        diamondUnits.add(new DiamondUnit("kY", 27));
        diamondUnits.add(new DiamondUnit("MY", 30));
        diamondUnits.add(new DiamondUnit("BY", 33));
        diamondUnits.add(new DiamondUnit("TY", 36));
        diamondUnits.add(new DiamondUnit("PY", 39));
        diamondUnits.add(new DiamondUnit("EY", 42));
        diamondUnits.add(new DiamondUnit("ZY", 45));
        diamondUnits.add(new DiamondUnit("YY", 48));

        if(Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS)
            ON_MOBILE = true;

        // Scales compare the real screen with a 720 by 1280 design size; a 1080 by 1920 screen
        // gives 1.5 on both axes. They must be set before LoadingScreen is built, because its
        // constructor reads SCALE_Y.
        STARTING_WIDTH = Gdx.graphics.getWidth();
        STARTING_HEIGHT = Gdx.graphics.getHeight();

        SCALE_Y = STARTING_HEIGHT / 1280f;
        SCALE_X = STARTING_WIDTH / 720f;


        // The AssetManager must exist first, because setScreen calls show on the loading screen
        // and show queues atlases on it.
        am = new AssetManager();
        setScreen(new LoadingScreen(this));

        menuSound = Gdx.audio.newSound(Gdx.files.internal("menuScreen.mp3"));
        diceSound = Gdx.audio.newSound(Gdx.files.internal("dice.mp3"));
        rouletteSound = Gdx.audio.newSound(Gdx.files.internal("roulette.mp3"));
        cardSound = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));

        cardSound = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        cardSound = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));

        // The requests run asynchronously. Until they answer, the refresh calls below rebuild the
        // lists from JSON cached by an earlier run. Categories are rebuilt before logs so that
        // each log can find its category.
        fetchUpdatesCatsFromQuanetro();
        fetchUpdatesFromQuanetro();

        refreshUpdateCats();
        refreshUpdatelogs();

    }

    public static Sound menuSound, diceSound, rouletteSound, cardSound;

    /**
     * Parses the cached array and links each entry to its category by id; an unknown id gives a
     * null category. Any parse error is swallowed, leaving the list empty or partly filled. Both
     * refresh methods lock the class, so callbacks on network threads cannot mix a clear with
     * another thread's adds.
     */
    public static synchronized void refreshUpdatelogs(){
        updateLogs.clear();

        try{

            JsonValue val = new JsonReader().parse(savedData.getString("updates" , ""));

            if(val != null){
                for(int i = 0; i < val.size; i++){
                    JsonValue value = val.get(i);
                    updateLogs.add(new UpdateLog(value.getString("posttime"), value.getString("inside"), getUpdateCatById(value.getInt("category"))));

                }
            }

        }catch (Exception e){}

    }

    /**
     * Each array entry needs id, name and color fields.
     */
    public static synchronized void refreshUpdateCats(){
        updateCats.clear();

        try{

            JsonValue val = new JsonReader().parse(savedData.getString("updatescats" , ""));

            if(val != null){
                for(int i = 0; i < val.size; i++){
                    JsonValue value = val.get(i);
                    updateCats.add(new UpdateCat(value.getInt("id"), value.getString("name"), value.getString("color")));

                }
            }

        }catch (Exception e){}

    }

    public void fetchUpdatesCatsFromQuanetro(){
        Net.HttpRequest httpRequest = new HttpRequestBuilder().newRequest()
                .method(Net.HttpMethods.GET)
                .url(API_LINK + "get_blog_categories.php")
                .content("")
                .build();

        // Any response, whatever its status, replaces the cached JSON and is flushed at once.
        // Failure and cancellation do nothing, so the previous cache stays in use.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                savedData.putString("updatescats", httpResponse.getResultAsString());
                savedData.flush();
                refreshUpdateCats();
                // Both responses land on network threads at once: the logs may have come first and
                // found no categories.
                refreshUpdatelogs();

            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }});
    }

    public void fetchUpdatesFromQuanetro(){
        Net.HttpRequest httpRequest = new HttpRequestBuilder().newRequest()
                .method(Net.HttpMethods.GET)
                .url(API_LINK + "updates.php")
                .content("id=10")
                .build();

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Stores the raw body under "updates" and rebuilds the logs against whatever
                // categories are loaded at that moment.
                savedData.putString("updates", httpResponse.getResultAsString());
                savedData.flush();
                refreshUpdatelogs();

            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }});
    }

    /**
     * Linear search that returns null when no category has the id, for example before categories
     * have loaded.
     */
    public static UpdateCat getUpdateCatById(int id){
        for(int i = 0; i < updateCats.size(); i++){
            if(updateCats.get(i).id == id){
                return updateCats.get(i);

            }
        }
        return null;
    }

    @Override
    public void render() {

        // flush the saved data every 12 seconds
        saveTimer += Gdx.graphics.getDeltaTime();

        // Resetting to zero instead of subtracting 12 drops the overshoot, so each gap is 12
        // seconds plus up to one frame.
        if(saveTimer >= 12 && savedData != null){
            savedData.flush();
            saveTimer = 0;
        }

        // Clearing before super.render gives the current screen a fresh background each frame.
        Gdx.gl.glClearColor(0.11764706f, 0.10980392f, 0.11764706f, 1f);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render();

    }

    public AssetManager getAm() {
        return am;
    }

    /**
     * Converts a length in 1280-high design units to pixels: on a 1920-pixel screen, 100 becomes
     * 150. getResponsiveWidth does the same against 720.
     */
    public static float getResponsiveHeight(float value){

        return (value / 1280f) * STARTING_HEIGHT;

    }

    public static float getResponsiveWidth(float value){

        return (value / 720f) * STARTING_WIDTH;

    }

    @Override
    public void dispose() {
        // Flushed first so progress is written before anything is released.
        savedData.flush();
        super.dispose();
        am.dispose();
        menuSound.dispose();
        diceSound.dispose();
        rouletteSound.dispose();
        cardSound.dispose();
    }

    /**
     * Linear interpolation: t of 0 gives a, 1 gives b, and 0.5 gives the midpoint.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    /**
     * Takes the short way around the circle by adding 360 to the smaller angle when the two are
     * more than 180 apart. From 350 to 10 at t 0.75, b becomes 370 and the result 365, which wraps
     * to 5.
     */
    public static float lerpDegrees(float a, float b, float t) {
        if (Math.abs(b - a) > 180) {
            if (b > a) {
                a += 360;
            } else {
                b += 360;
            }
        }
        float val = a + (b - a) * t;
        if(val < 0 || val > 360){
            return val % 360;
        }else{
            return val;
        }
    }

    /**
     * Sums a per-level cost that doubles every three levels, then divides by four. Level 1 needs
     * 0; level 2 needs floor(1890 / 4) = 472; level 3 adds 2383 for floor(4273 / 4) = 1068.
     * Casting a double above Integer.MAX_VALUE to int yields Integer.MAX_VALUE.
     */
    public static int getExperienceAtLevel(int level){
        double experience = 0;

        for(int lvl = 1; lvl < level; lvl++){

            experience += Math.floor(lvl + 1500 * (Math.pow(2, lvl / 3.0)));

        }

        return (int) Math.floor(experience / 4f);

    }

    /**
     * Returns the first i whose next-level threshold exceeds the experience, capped at 120: 0
     * experience gives level 1 and 500 gives level 2. Each step recomputes the whole sum, so one
     * call does quadratic work in the level.
     */
    public static int getLevelAtExperience(int experience){
        int i;

        for(i = 0; i < 120; i++){

            if(getExperienceAtLevel(i + 1) > experience){
                break;
            }

        }

        return i;
    }

    /**
     * Volume comes from the saved "volume" preference and defaults to full.
     */
    public static void playScreenChangeSound(){
        menuSound.play(GambleRPG.savedData.getFloat("volume", 1f));
    }

    public static void playCardSound(){
        cardSound.play(GambleRPG.savedData.getFloat("volume", 1f));
    }

    public static String getTimeFromTimestamp(long seconds){
        return getTimeFromTimestamp(seconds, true, false, false);
    }

    /**
     * The two- and three-argument forms set fullText to the negation of allSmall or singleText:
     * getTimeFromTimestamp(90061, false) gives "1 days, 1 hours, 1 minutes".
     */
    public static String getTimeFromTimestamp(long seconds, boolean allSmall){
        return getTimeFromTimestamp(seconds, allSmall, allSmall ? false : true, false);
    }

    public static String getTimeFromTimestamp(long seconds, boolean allSmall, boolean singleText){
        return getTimeFromTimestamp(seconds, allSmall, singleText ? false : true, singleText);
    }

    /**
     * seconds is a duration. singleText wins over fullText. In the default form 3725
     * gives "1 hr. 2 min."; a day or more shows only days, always worded "days".
     */
    public static String getTimeFromTimestamp(long seconds, boolean allSmall, boolean fullText, boolean singleText){
        // Splits the duration into days, hours, minutes and seconds by subtracting the larger
        // units already counted.
        int dayCount = (int) TimeUnit.SECONDS.toDays(seconds);
        long hourCount = TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(dayCount);
        long minuteCount = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.DAYS.toMinutes(dayCount) -
                TimeUnit.HOURS.toMinutes(hourCount);
        long secondCount = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.DAYS.toSeconds(dayCount) -
                TimeUnit.HOURS.toSeconds(hourCount) - TimeUnit.MINUTES.toSeconds(minuteCount);

        String str = "";

        String hourSuffix = allSmall ? "hr" : "hours";
        String minSuffix = allSmall ? "min" : "minutes";
        String secSuffix = allSmall ? "sec" : "seconds";

        if(fullText || singleText){
            if(singleText){
                if(dayCount > 0){
                    str = dayCount + " days";
                } else if(hourCount > 0){
                    str = hourCount + " " + hourSuffix;
                } else if(minuteCount > 0){
                    str = minuteCount + " " + minSuffix;
                } else{
                    // Only the seconds case ends with a period here: 45 with allSmall gives "45
                    // sec.".
                    str = secondCount + " " + secSuffix + ".";
                }
            }else{
                // Seconds are left out of the full form.
                str = dayCount + " days, " + hourCount + " " + hourSuffix + ", " + minuteCount + " " + minSuffix;
            }
        } else{
            if(dayCount > 0){
                str = dayCount + " days";
            } else if(hourCount > 0){
                str = hourCount + " " + hourSuffix + ". " + minuteCount + " " + minSuffix + ".";
            } else if(minuteCount > 0){
                str = minuteCount + " " + minSuffix + ". " + secondCount + " " + secSuffix + ".";
            } else{
                str = secondCount + " " + secSuffix + ".";
            }
        }

        return str;
    }

    /**
     * Joins the parameters with & into the request content for gamble_rpg.php: ("a=1", "b=2")
     * gives "a=1&b=2". At least one value is required, because values[0] is read directly.
     */
    public static Net.HttpRequest quanetroAPI(String... values){

        String str = values[0];

        for(int i = 1; i < values.length; i++){
            str += "&" + values[i];
        }

        System.out.println(str);

        return new HttpRequestBuilder().newRequest()
                .method(Net.HttpMethods.GET)
                .url(API_LINK + "gamble_rpg.php")
                .content(str)
                .build();

    }

}
