/*
 * Loads the saved player state and builds the main menu screen: four pages laid side by side, a
 * top menu, swipe navigation, pop-up sub pages, tutorial, daily reward and offline-earnings
 * dialogs. Nearly all state is held in static fields, so pages, dialogs and games read and change
 * it directly, and the static helpers write each change back to the shared Preferences. show() has
 * to run before any static helper, because the helpers use the stage, the pages and savedData that
 * show() sets up. render() moves the pages toward the page index tablesX, stacks open sub pages
 * above their parent page, and then acts and draws each stage actor near the screen by hand.
 */
package com.quanetro.gamblerpg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Employee;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.EmployeeUser;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.Fonts;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.WatchingAd;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DailyReward;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.Dialog;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogConfirmation;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.dialogs.DialogWelcomeback;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.AboutPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.BuyPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.GamesPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.HomePage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.LevelUp;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.SubPage;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.elements.TopMenu;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.tutorial.Tutorial;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.tutorial.TutorialElement;
import com.quanetro.gamblerpg.icypanel.IcyPanel_Main;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the screen and as the first input processor. Its key and touch handlers always return
 * false, so every event still goes on to the swipe detector and then to the stage.
 */
public class GameScreen implements Screen, InputProcessor {

    // Upgrades
    public static final String CLICKER_CRITICAL = "clickerCritical";
    public static final String CLICKER_UPGRADE = "clickerUpgrade";
    public static final String CRASH_UPGRADE = "crashUpgrade";
    // Stats
    public static final String STAT_CLICKER_CLICK = "statClickerClick";
    public static final String STAT_CLICKER_COMBO = "statClickerCombo";
    public static final String STAT_TOWER_NORMAL = "statTowerNormal";
    public static final String STAT_TOWER_HARD = "statTowerHard";
    public static final String STAT_CRASH_RECORD = "statCrash";
    public static final String STAT_ROULETTE_GREEN = "statRouletteGreenn";
    public static final String STAT_ROULETTE_BLUE = "statRouletteBluee";
    public static final String STAT_ROULETTE_RED = "statRouletteRedd";
    public static final String STAT_CRASH_MADE = "statCrashMade";
    public static final String STAT_COINFLIP_WON = "statCoinflipWon";
    public static final String STAT_COINFLIP_FLIPS = "statCoinflipFlips";
    public static final String STAT_RPS_WON = "statRpsWon";
    public static final String STAT_RPS_ROUNDS = "statRpsRounds";
    public static final String STAT_ROULETTE_MADE = "statRouletteMade";

    // Lucky wheel
    public static final String LUCKYWHEEL_SPINS = "luckyWheelSpins";
    public static final String LUCKYWHEEL_TIME = "luckyWheelTime";
    public static final String LUCKYWHEEL_TIMEAD = "luckyWheelTimeAD";

    // Quests
    public static final int QUEST_NUMBER = 20;
    public static final String QUEST_CLICKER = "questClicker";
    public static final String QUEST_CLICKER2 = "questClicker2";
    public static final String QUEST_CLICKER3 = "questClicker3";
    public static final String QUEST_CLICKER4 = "questClicker4";
    public static final String QUEST_CLICKER5 = "questClicker5";
    public static final String QUEST_TOWER = "questTower";
    public static final String QUEST_TOWER2 = "questTower2";
    public static final String QUEST_CRASH = "questCrash";
    public static final String QUEST_CRASH2 = "questCrash2";
    public static final String QUEST_CRASH3 = "questCrash3";
    public static final String QUEST_CRASH4 = "questCrash4";
    public static final String QUEST_ROULETTE = "questRoulette";
    public static final String QUEST_ROULETTE2 = "questRoulette2";
    public static final String QUEST_ROULETTE3 = "questRoulette3";
    public static final String QUEST_ROULETTE4 = "questRoulette4";
    public static final String QUEST_COINFLIP0 = "questCoinflip0";
    public static final String QUEST_COINFLIP1 = "questCoinflip1";
    public static final String QUEST_RPS0 = "questRps0";
    public static final String QUEST_RPS1 = "questRps1";

    // Games data
    public static final int CLICKER_LEVEL = 0, SCRATCHCARD_LEVEL = 1, SLOT_LEVEL = 1, ROULETTE_LEVEL = 2,
            TOWERS_LEVEL = 4, DICES_LEVEL = 6, CRASH_LEVEL = 8, BLACKJACK_LEVEL = 8, COINFLIP_LEVEL = 9, RPS_LEVEL = 10;

    // Pages
    public static final int PAGE_HOME = 0, PAGE_GAMES = 1, PAGE_ABOUT = 2, PAGE_BUY = 3;
    private static GamesPage gamesPage;
    private static AboutPage aboutPage;
    public static HomePage homePage;
    private static BuyPage buyPage;
    /**
     * Shared with pages and dialogs through static access. render acts and draws its actors itself
     * and never calls the stage's own act or draw.
     */
    public static Stage stage;
    public static IcyPanel_Main icyPanel_main;
    private static TopMenu topMenu;

    // Sub pages (popups)
    public static ArrayList<SubPage> subPages = new ArrayList<>();

    // Ads
    public static WatchingAd WATCHING_AD;

    /**
     * render slides the home page to x = -tablesX * STARTING_WIDTH and places the other pages
     * after it, so this index alone decides which page is visible.
     */
    public static int tablesX; // 0 = home 1 = games 2 = about 3 = buy
    public static Preferences savedData;
    /**
     * Only exp is stored. giveExp derives level and the two thresholds from it.
     */
    public static int level, exp, expForMyLevel, expForNextLevel;
    public static BigDecimal COINFLIP_WON, RPS_WON;
    public static int COINFLIP_FLIPS = 0, RPS_ROUNDS = 0;
    public static int LUCKY_WHEEL = 0;
    public static long LUCKY_TIME = 0, LUCKY_TIMEAD = 0;
    private int tableY;
    private GambleRPG gamblerpg;

    // Employees
    public static ArrayList<EmployeeUser> employeeUsers = new ArrayList<>();

    private ShapeRenderer shapeRenderer;
    private FrameBuffer fbo;

    /**
     * Each one is read as a string preference in show, with "0" when missing, and kept as a
     * BigDecimal so counts are not limited to a fixed size.
     */
    public static BigDecimal CLICKER_CLICKS, CLICKER_COMBO_RECORD, TOWER_NORMAL, TOWER_HARD, CRASH_RECORD, ROULETTE_RED, ROULETTE_BLUE, ROULETTE_GREEN, CRASH_MADE, ROULETTE_MADE;
    public static BigDecimal diamonds;
    public static BigDecimal diamondsTotal;
    public static BigDecimal diamondsRecord;

    /**
     * Earliest time in milliseconds at which giveDiamonds may send another server save. Starting
     * at 0 lets the first call send right away.
     */
    public static long lastTimeSavedData = 0;

    // TUTORIAL
    public static ArrayList<TutorialElement> tutorialElements = new ArrayList<>();

    // Daily reward
    public static int reward_day = 0;
    public static int reward_day_redeemed; // Reward is shown when this differs from reward_day
    /**
     * Due time for the next reward day. show moves it one day past the login that advanced or
     * reset the counter.
     */
    public static long reward_timestamp = 0;

    public static BigDecimal reward2dReward;

    /**
     * Set once in show, from the saved value or a random number in [0, 9999999), and then stored,
     * so it stays the same across launches.
     */
    public static int user_id;

    public GameScreen(GambleRPG gamblerpg) {
        this.gamblerpg = gamblerpg;
    }

    @Override
    public void show() {
        // Copied from GambleRPG, so that field must be set before this screen is shown.
        savedData = GambleRPG.savedData;

        // All three values share one catch, so if any of them fails to parse, all three reset to
        // zero.
        try {
            diamonds = new BigDecimal(savedData.getString("Diamonds"));
            diamondsTotal = new BigDecimal(savedData.getString("DiamondsTotal"));
            diamondsRecord = new BigDecimal(savedData.getString("DiamondsRecord"));
        } catch (Exception e) {
            diamonds = new BigDecimal("0");
            diamondsTotal = new BigDecimal("0");
            diamondsRecord = new BigDecimal("0");
        }
        // User id, random when not saved yet
        user_id = savedData.getInteger("user_id",new Random().nextInt(9999999));

        // Anti cheat

        BigInteger diamondsAntiCheat = new BigInteger(savedData.getString("user_key","0"));
        // The stored key is twice the integer part of diamonds, written on each giveDiamonds call.
        // For example, 150.75 diamonds is stored as key 300, and 300 / 2 = 150 matches. The check
        // runs only when the key is not "0", and a mismatch calls banMe.
        System.out.println("diamonds "+diamonds.toBigInteger().toString()+"  anticheat "+diamondsAntiCheat.toString());
        if(!diamondsAntiCheat.toString().equals("0"))
        if(diamonds.toBigInteger().compareTo(diamondsAntiCheat.divide(new BigInteger("2"))) != 0) {
            banMe();
            System.out.println("I cheated save file!");
        }

        // Reward
        reward_day = savedData.getInteger("reward_day",0);
        reward_day_redeemed = savedData.getInteger("reward_day_redeemed",-1);
        reward_timestamp = savedData.getLong("reward_timestamp",0);

        // reward_timestamp is the time the next day becomes due. Logging in more than a day after
        // it, or more than a day before it, resets the streak to day 0. For example, with a due
        // time T, a login at T+25h resets, while a login at T+2h advances.
        if(System.currentTimeMillis() > reward_timestamp + 86400000 || System.currentTimeMillis() < reward_timestamp - 86400000) {
            reward_day_redeemed = -1;
            reward_day = 0;
            savedData.putInteger("reward_day",reward_day);
            savedData.putLong("reward_timestamp",System.currentTimeMillis() + 86400000);
            savedData.flush();
        } else {
            // Inside the one-day window, a login after the due time advances one day and moves the
            // due time a day ahead. A login before it changes nothing, so one day cannot be
            // counted twice.
            if(System.currentTimeMillis() > reward_timestamp) {
                reward_day++;
                savedData.putInteger("reward_day",reward_day);
                savedData.putLong("reward_timestamp",System.currentTimeMillis() + 86400000);
                savedData.flush();
            }
        }

        // Fonts and textures are loaded first because the employee templates and the pages use
        // TextureManager images.
        Fonts.init();
        TextureManager.init(gamblerpg.getAm());
        GambleRPG.employeeArrayList.add(new Employee("Steve",0,TextureManager.image_employee0));
        GambleRPG.employeeArrayList.add(new Employee("Billy",1,TextureManager.image_employee1));
        GambleRPG.employeeArrayList.add(new Employee("Jack",2,TextureManager.image_employee2));
        GambleRPG.employeeArrayList.add(new Employee("James",3,TextureManager.image_employee3));
        GambleRPG.employeeArrayList.add(new Employee("Chase",4,TextureManager.image_employee4));
        GambleRPG.employeeArrayList.add(new Employee("Luke",5,TextureManager.image_employee5));
        GambleRPG.employeeArrayList.add(new Employee("Frank",6,TextureManager.image_employee6));

        stage = new Stage();

        topMenu = new TopMenu();
        homePage = new HomePage();
        gamesPage = new GamesPage();
        aboutPage = new AboutPage();
        buyPage = new BuyPage();
        // Actors draw in the order they were added, so the top menu goes in after the four pages
        // and draws over them.
        stage.addActor(homePage);
        stage.addActor(gamesPage);
        stage.addActor(aboutPage);
        stage.addActor(buyPage);
        stage.addActor(topMenu);

        // Added after the top menu, so it draws above everything added before it.
        icyPanel_main = new IcyPanel_Main(stage, false, 185f, GambleRPG.SCALE_X, GambleRPG.SCALE_Y);
        stage.addActor(icyPanel_main);

        tablesX = PAGE_HOME;

        topMenu.getDiamonds().setText(String.valueOf(diamonds));

        if(GambleRPG.quaneTroNewestGameAd != null)
        GambleRPG.quaneTroNewestGameAd.showNewestGame("GambleRPG",stage,false);

        // This screen sees events first and then lets them through, the swipe detector handles
        // page swipes next, and the stage receives what remains.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onRight() {
                // Swipes are ignored while any sub page is open or a dialog, daily reward or
                // active tutorial is showing.
                if (!subPages.isEmpty())
                    return;
                else if(dialogPopped())
                    return;

                // A right swipe goes to the previous page. On the home page it returns before
                // changing anything.
                if (tablesX > PAGE_HOME)
                    tablesX--;
                else
                    return;
                // Highlights the top menu button that matches the new page, so the buttons and the
                // swipes stay in step.
                if(tablesX == PAGE_HOME)
                    topMenu.checkButton(topMenu.button_home);
                else
                if(tablesX == PAGE_GAMES)
                    topMenu.checkButton(topMenu.button_games);
                else
                if(tablesX == PAGE_ABOUT)
                    topMenu.checkButton(topMenu.button_about);
                else
                if(tablesX == PAGE_BUY)
                    topMenu.checkButton(topMenu.diamonds);
                homePage.resetStats();
            }

            @Override
            public void onLeft() {
                if (!subPages.isEmpty())
                    return;
                else if(dialogPopped())
                    return;

                // A left swipe goes to the next page, and PAGE_BUY is the last one.
                if (tablesX < PAGE_BUY)
                    tablesX++;
                else
                    return;

                if(tablesX == PAGE_HOME)
                    topMenu.checkButton(topMenu.button_home);
                else
                if(tablesX == PAGE_GAMES)
                    topMenu.checkButton(topMenu.button_games);
                else
                if(tablesX == PAGE_ABOUT)
                    topMenu.checkButton(topMenu.button_about);
                else
                if(tablesX == PAGE_BUY)
                    topMenu.checkButton(topMenu.diamonds);
                homePage.resetStats();
            }

            @Override
            public void onDown() {
            }
        }));
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Load all variables
        homePage.getUsername().setText(savedData.getString("Username"));

        // An empty saved name is replaced with "Unnamed" and saved, so later reads always find a
        // name.
        if (homePage.getUsername().getText().isEmpty()) {
            homePage.getUsername().setText("Unnamed");
            savedData.putString("Username", "Unnamed");
            savedData.flush();
        }

        // The keys are written as literals here, and they must stay equal to the STAT_ constants
        // above that other code uses to save these stats.
        CLICKER_CLICKS = new BigDecimal(savedData.getString("statClickerClick","0"));
        CLICKER_COMBO_RECORD = new BigDecimal(savedData.getString("statClickerCombo","0"));

        TOWER_NORMAL = new BigDecimal(savedData.getString("statTowerNormal","0"));
        TOWER_HARD = new BigDecimal(savedData.getString("statTowerHard","0"));

        CRASH_RECORD = new BigDecimal(savedData.getString("statCrash","0"));
        CRASH_MADE = new BigDecimal(savedData.getString("statCrashMade","0"));

        ROULETTE_GREEN = new BigDecimal(savedData.getString("statRouletteGreenn","0"));
        ROULETTE_BLUE = new BigDecimal(savedData.getString("statRouletteBluee","0"));
        ROULETTE_RED = new BigDecimal(savedData.getString("statRouletteRedd","0"));

        ROULETTE_MADE = new BigDecimal(savedData.getString("statRouletteMade","0"));

        COINFLIP_WON = new BigDecimal(savedData.getString("statCoinflipWon", "0"));
        COINFLIP_FLIPS = savedData.getInteger("statCoinflipFlips", 0);
        RPS_WON = new BigDecimal(savedData.getString("statRpsWon", "0"));
        RPS_ROUNDS = savedData.getInteger("statRpsRounds", 0);
        LUCKY_WHEEL = savedData.getInteger("luckyWheelSpins", 0);
        LUCKY_TIME = savedData.getLong("luckyWheelTime",0);
        LUCKY_TIMEAD = savedData.getLong("luckyWheelTimeAD",0);

        // Runs after LUCKY_TIME has been loaded. With a due time of 0, or any time already passed,
        // it grants a spin at once.
        wheel_time();

        // Calling giveExp with 0 recomputes the level and the level label from the loaded exp
        // without showing a level-up popup.
        exp = savedData.getInteger("Exp");
        giveExp(0,false);

        // We do this after level!
        topMenu.getDiamonds().setText(getDisplayDiamonds(diamonds));

        shapeRenderer = new ShapeRenderer();
        fbo = new FrameBuffer(Pixmap.Format.RGBA8888, (int) GambleRPG.STARTING_WIDTH, (int) GambleRPG.STARTING_HEIGHT, false);

        // remove ad if user has bought it EARLIER
        if(GambleRPG.handler != null)
            if(savedData.getBoolean("noads",false))
                GambleRPG.handler.removeAdBottom();

        // Get all employees
        String[] employeeFields = savedData.getString("employees","").split(":");
        // The saved text holds five colon-separated fields per employee, in the order written by
        // saveEmployees. Loading stops once the list holds extra_slots + 2 employees.
        for(int i = 0; i < employeeFields.length; i+=5)
            if(!employeeFields[i].isEmpty() && employeeUsers.size() < GambleRPG.savedDataSlots.getInteger("extra_slots",0) + 2) {
                    System.out.println("sdfsdf  "+employeeUsers.size());
                    Employee e = GambleRPG.employeeArrayList.get(0); // Falls back to the first employee on a bad index
                    try {
                        e = GambleRPG.employeeArrayList.get(Integer.parseInt(employeeFields[i]));
                    } catch (Exception excep){}
                    // Fields are template index, start timestamp, upgrade level, lifetime earnings
                    // rounded up to two decimals, and name.
                    employeeUsers.add(new EmployeeUser(e, Long.parseLong(employeeFields[i + 1]), Integer.parseInt(employeeFields[i + 2]), new BigDecimal(employeeFields[i + 3]).setScale(2, RoundingMode.CEILING),employeeFields[i+4]));
            }

        // Measured before lastlogin is overwritten further down. The default is the current time,
        // so a first launch gives 0 minutes.
        long minutes = (System.currentTimeMillis() - savedData.getLong("lastlogin",System.currentTimeMillis())) / 1000 / 60;

        // create tutorial
        tutorialElements.add(new TutorialElement(null,0, GambleRPG.STARTING_HEIGHT,0,0,"Welcome to Gamble RPG - fun gambling simulation game, this is the tutorial, please watch it, it will explain everything what you need to know!"));
        // Each element gives a highlight rectangle, scaled by SCALE_Y, and a text. The Runnable
        // variants also switch tablesX so the highlighted page comes into view.
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 0.0f, GambleRPG.SCALE_Y * 1195f, GambleRPG.SCALE_Y * 207f, GambleRPG.SCALE_Y * 85f,"This is navigation, all main controls are in here.This is home page, in home page you can see your stats etc.",new Runnable() {
            @Override
            public void run() {
                tablesX = PAGE_HOME;
            }
        }));
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 61f, GambleRPG.SCALE_Y * 994, GambleRPG.SCALE_Y * 600f, GambleRPG.SCALE_Y * 183f,"Your level and nickname, you can change your nickname by pressing on it."));
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 61f, GambleRPG.SCALE_Y * 724f, GambleRPG.SCALE_Y * 600f, GambleRPG.SCALE_Y * 265f,"Your statistics, you can see various statistics in this panel."));
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 61f, GambleRPG.SCALE_Y * 408f, GambleRPG.SCALE_Y * 600f, GambleRPG.SCALE_Y * 312f,"Employee information, you can hire employees and they will earn money for you when you are offline.You can upgrade them to gain more money."));
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 61f, GambleRPG.SCALE_Y * 235f, GambleRPG.SCALE_Y * 600f, GambleRPG.SCALE_Y * 170f,"Here you can find upgrades, quests, game updates and lucky wheel - you get a spin every 12 hours."));
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 207f, GambleRPG.SCALE_Y * 1195f, GambleRPG.SCALE_Y * 125f, GambleRPG.SCALE_Y * 85f,"Games - In this tab you can find various games to play, first one is clicker. Then there is roulette, towers, crash, dices, blackjack and coinflip.", new Runnable() {
            @Override
            public void run() {
                tablesX = PAGE_GAMES;
            }
        }));
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 350f, GambleRPG.SCALE_Y * 1195f, GambleRPG.SCALE_Y * 164f, GambleRPG.SCALE_Y * 85f,"Settings - This tab contains a information about game, game volume, social media links - I suggest you to join the discord, this game is community driven so your suggestions are appreciated.\nAlso there is few of our other games than you can check, they are all fun!", new Runnable() {
            @Override
            public void run() {
                tablesX = PAGE_ABOUT;
            }
        }));
        tutorialElements.add(new TutorialElement(null,GambleRPG.SCALE_Y * 525f, GambleRPG.SCALE_Y * 1195f, GambleRPG.SCALE_Y * 169f, GambleRPG.SCALE_Y * 85f,"Diamonds Shop - You can buy diamons for real cash, it help the further development of this and all other games, when you buy diamonds you also get rid of all the ads :)", new Runnable() {
            @Override
            public void run() {
                tablesX = PAGE_BUY;
            }
        }));
        tutorialElements.add(new TutorialElement(null,0, GambleRPG.STARTING_HEIGHT,0,0,"Thats all, good luck and have a fun time playing!",new Runnable() {
            @Override
            public void run() {
                tablesX = PAGE_HOME;
            }
        }));

        // Built after the tutorial list is filled. showTutorial adds nothing while a dialog is
        // already on the stage.
        showTutorial();

        // The welcome-back dialog appears only when employees were loaded and at least one whole
        // minute has passed since the last login.
        if(!employeeUsers.isEmpty() && minutes != 0)
            stage.addActor(new DialogWelcomeback(minutes));

        savedData.putLong("lastlogin",System.currentTimeMillis());
        savedData.flush();

        homePage.updateEmployees();

        // Store user id

        savedData.putInteger("user_id",user_id);
        savedData.flush();

        // Reward

        if(reward_day_redeemed != reward_day) {
            // Each reward day is shown once. Storing the redeemed day right away keeps a relaunch
            // on the same day from showing it again.
            stage.addActor(new DailyReward());

            reward_day_redeemed = reward_day;
            savedData.putInteger("reward_day_redeemed",reward_day_redeemed);
            savedData.flush();
        }

        // Keep android from closing the app on the back button

        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Goes through diamondUnits from the last entry to the first and uses the first unit whose
     * 10^pow the amount reaches. For example, with a unit of pow 3, 12345 becomes 12.345, rounded
     * up to 12.35, followed by that unit's title.
     */
    public static String getDisplayDiamonds(BigDecimal diamonds) {
        diamonds.setScale(2, RoundingMode.CEILING);
        for(int i = GambleRPG.diamondUnits.size() - 1; i >= 0; i--)
        if(diamonds.compareTo(new BigDecimal("10").pow(GambleRPG.diamondUnits.get(i).pow)) >= 0)
        return diamonds.divide(new BigDecimal("10").pow(GambleRPG.diamondUnits.get(i).pow)).setScale(2,RoundingMode.CEILING) + GambleRPG.diamondUnits.get(i).title;
        // Amounts below every unit's threshold are shown in full, rounded up to two decimals.
        return diamonds.setScale(2,RoundingMode.CEILING).toString();
    }

    public static BigDecimal getDisplayDiamondsToValue(String text) {
        try {
            for (int i = 0; i < GambleRPG.diamondUnits.size(); i++) {
                // The letters left in the text are compared with each unit's title exactly, in
                // lower case and in upper case. On a match, the digits and dots are read as the
                // number and scaled by 10^pow, so "1.5" plus a pow-3 title gives 1500.00.
                if(text.replaceAll("[^a-zA-Z]+","").equals(GambleRPG.diamondUnits.get(i).title) || text.replaceAll("[^a-zA-Z]+","").equals(GambleRPG.diamondUnits.get(i).title.toLowerCase()) || text.replaceAll("[^a-zA-Z]+","").equals(GambleRPG.diamondUnits.get(i).title.toUpperCase()))
                    return new BigDecimal(text.replaceAll("[^\\d.]","")).multiply(new BigDecimal("10").pow(GambleRPG.diamondUnits.get(i).pow)).setScale(2,RoundingMode.CEILING);
            }
            // Text without a matching unit suffix is parsed as a plain number.
            return new BigDecimal(text).setScale(2,RoundingMode.CEILING);
        } catch (Exception e) {
            // Any text that fails to parse yields zero instead of an exception.
            return new BigDecimal("0");
        }
    }

    /**
     * Any Tutorial already on the stage is cleared and removed first, so there is at most one at a
     * time before a new one is added.
     */
    public static void showTutorial() {
        for(int i = 0; i < stage.getActors().size; i++)
            if(stage.getActors().get(i) instanceof Tutorial) {
                stage.getActors().get(i).clear();
                stage.getActors().get(i).remove();
            }
        if(dialogPopped()) // Doesn't show when dialog popped
            return;

        stage.addActor(new Tutorial());
    }

    /**
     * Each frame, the home page x moves by linear interpolation toward -tablesX * STARTING_WIDTH
     * at rate 7 * delta, and the other pages follow it one width apart. For example, with tablesX
     * 2 the games page ends at -W and the about page at 0.
     */
    @Override
    public void render(float delta) {
        // Update all objects
        homePage.setX(GambleRPG.lerp(homePage.getX(),-tablesX * GambleRPG.STARTING_WIDTH, 7 * delta));
        gamesPage.setX(homePage.getX() + homePage.getWidth());
        aboutPage.setX(homePage.getX() + homePage.getWidth() * 2);
        buyPage.setX(homePage.getX() + homePage.getWidth() * 3);

        // lets update employees here
        for(int i = 0; i < employeeUsers.size(); i++) {
            // Employees are advanced every frame even while their page is off screen.
            employeeUsers.get(i).act(delta);
        }

        // Only the home and games pages have sub pages. getPageById returns null for other ids, so
        // the loop stops at 2.
        for(int i = 0; i < 2; i++) { {
            Table page = getPageById(i);
            ArrayList<SubPage> subPages = getPageSubPages(page);
            for(int e = 0; e < subPages.size(); e++) {
                SubPage subPage = subPages.get(e);
                subPage.setX(subPage.getParentPage().getX());
                // The sub page at index e sits above the top of its parent, offset by e screen
                // heights.
                subPage.setY(subPage.getParentPage().getY() + e * GambleRPG.STARTING_HEIGHT
                 + subPage.getParentPage().getHeight()
                );
            }

            // The page slides down one screen height for each sub page not yet destroyed. With one
            // open sub page and a parent as tall as the screen, the page goes to -H and the sub
            // page lands at y = 0.
            page.setY(GambleRPG.lerp(page.getY(),-getPageAliveSubPages(subPages).size() * GambleRPG.STARTING_HEIGHT,7*delta));
        }}

        // The grey background is drawn into the stage batch before any actor, so it stays behind
        // them.
        stage.getBatch().begin();

        TextureManager.bg_grey.setSize(GambleRPG.STARTING_WIDTH - GambleRPG.getResponsiveWidth(10) * 2, GambleRPG.STARTING_HEIGHT);
        TextureManager.bg_grey.setPosition(GambleRPG.getResponsiveWidth(10), 0);
        TextureManager.bg_grey.draw(stage.getBatch());

        for (int i = 0; i < stage.getActors().size; i++) // Only actors near the screen are updated and drawn
            if(stage.getActors().get(i).getX() >= -GambleRPG.STARTING_WIDTH && stage.getActors().get(i).getX() < GambleRPG.STARTING_WIDTH
                    && stage.getActors().get(i).getY() >= -GambleRPG.STARTING_HEIGHT && stage.getActors().get(i).getY() < GambleRPG.STARTING_HEIGHT) {
                // Actors outside one screen width and height of the origin neither act nor draw,
                // so their actions pause until they come back near the screen.
                stage.getActors().get(i).act(delta);
                stage.getActors().get(i).draw(stage.getBatch(), 1);
            }
        stage.getBatch().end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Hidden only when the game closes.
        dispose();

    }

    /**
     * Frees the frame buffer, the shape renderer and the stage. The static fields keep their
     * references afterward.
     */
    @Override
    public void dispose() {
        fbo.dispose();
        shapeRenderer.dispose();
        stage.dispose();

    }

    @Override
    public boolean keyDown(int keycode) {
        // Enter ends text editing by dropping focus and hiding the on-screen keyboard.
        if(keycode == Input.Keys.ENTER) {
            stage.unfocusAll();
            Gdx.input.setOnscreenKeyboardVisible(false);
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Restore default name if left empty, then unfocus
        if(homePage.getUsername().getText().isEmpty())
            homePage.getUsername().setText("Unnamed");

        // Any touch drops text focus and hides the keyboard. The "Unnamed" text set above is only
        // shown and is not saved here.
        stage.unfocusAll();
        Gdx.input.setOnscreenKeyboardVisible(false);

        return false;
    }



    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public int getTablesX() {
        return tablesX;
    }

    public static void setTablesX(int tablesX) {
        GameScreen.tablesX = tablesX;
    }

    /**
     * The same sub page is never added twice. The top menu's z-index is pushed past the actor
     * count so it stays drawn above the new sub page.
     */
    public static void addSubPage(SubPage subPage) {
        if(!subPages.contains(subPage)) {
            subPages.add(subPage);
            stage.addActor(subPage);
            topMenu.setZIndex(stage.getActors().size + 1);
        } else
            System.out.println(subPage+" Already exists in sub pages!");
    }

    /**
     * Matches by identity and removes only the first match, from the list and from the stage.
     */
    public static void removeSubPage(SubPage subPage) {
        for(int i = 0; i < subPages.size(); i++)
            if(subPages.get(i) == subPage) {
                subPages.remove(i);
                subPage.remove();
                break;
            }
    }

    /**
     * Returns a new list of the sub pages whose parent is exactly this page, in the order they
     * were added.
     */
    public ArrayList<SubPage> getPageSubPages(Table page) {
        ArrayList<SubPage> sp = new ArrayList<>();

        for(int i = 0; i < subPages.size(); i++)
            if(subPages.get(i).getParentPage() == page)
                sp.add(subPages.get(i));

        return sp;
    }

    /**
     * Filters out sub pages flagged as destroyed. render uses the result to decide how far the
     * parent page slides.
     */
    public ArrayList<SubPage> getPageAliveSubPages(ArrayList<SubPage> subPages) {
        ArrayList<SubPage> sp = new ArrayList<>();

        for(int i = 0; i < subPages.size(); i++)
            if(!subPages.get(i).isDestroy())
                sp.add(subPages.get(i));

        return sp;
    }

    /**
     * Only the home and games pages are mapped. Any other id returns null.
     */
    public static Table getPageById(int i) {
        if(i == PAGE_HOME)
            return homePage;
        else if(i == PAGE_GAMES)
            return gamesPage;

        return null;
    }

    /**
     * Saves the ad-free flag, which show reads on later launches to remove the bottom ad.
     */
    public static void setNoAds() {
        savedData.putBoolean("noads",true);
        savedData.flush();
    }

    public static void giveDiamonds(BigDecimal amount) {
        giveDiamonds(amount.toString());
    }

    /**
     * A negative amount subtracts diamonds, and only positive amounts add to the lifetime total.
     * The record is raised whenever the new balance goes past it.
     */
    public static void giveDiamonds(String amountText) {
        diamonds = diamonds.add(new BigDecimal(amountText));
        if(new BigDecimal(amountText).compareTo(new BigDecimal("0")) == 1) // Only gains count towards the total
            diamondsTotal = diamondsTotal.add(new BigDecimal(amountText));

        topMenu.getDiamonds().setText(getDisplayDiamonds(diamonds));

        // The balance and the key of twice its integer part are written together, so the check in
        // show finds them matching.
        savedData.putString("Diamonds", diamonds.toString());

        // Anti cheat system
        savedData.putString("user_key",diamonds.toBigInteger().multiply(new BigInteger("2")).toString());

        savedData.putString("DiamondsTotal", diamondsTotal.toString());

        if(diamonds.compareTo(diamondsRecord) == 1) {
            diamondsRecord = diamonds;
            savedData.putString("DiamondsRecord", diamondsRecord.toString());
        }

        savedData.flush();

        if(System.currentTimeMillis() > lastTimeSavedData) { // Saving coins at most every 10 minutes
            Gdx.net.sendHttpRequest(GambleRPG.quanetroAPI("save="+user_id, "name="+savedData.getString("Username"), "coins="+diamonds.setScale(2,RoundingMode.CEILING).toString()),null);
            // Sets the next allowed send ten minutes ahead, so repeated wins within that window
            // send no further requests.
            lastTimeSavedData = System.currentTimeMillis() + 600000;
        }

        // Runs after every change to the balance, so achievements see the new value.
        Achievements.checkAchievements();
    }

    public static void giveLuckyWheel(int amount) {
        // Updates the count in memory and in storage together.
        LUCKY_WHEEL += amount;
        savedData.putInteger(LUCKYWHEEL_SPINS,LUCKY_WHEEL);
        savedData.flush();
    }

    public static float getWithDecimals(float value, int decimals) {
        return (float) round(value, decimals);
    }

    /**
     * Multiplies by 10^places, rounds to the nearest long and divides back. For example,
     * round(3.14159, 2) gives 314.159, then 314, then 3.14. A negative place count returns the
     * value unchanged.
     */
    public static double round(double value, int places) {
        try {
            if (places < 0) throw new IllegalArgumentException();

            long factor = (long) Math.pow(10, places);
            value = value * factor;
            long tmp = Math.round(value);
            return (double) tmp / factor;
        } catch(Exception e) {
            return value;
        }
    }

    /**
     * Returns a value from min inclusive to max exclusive. Random.nextInt throws when max is not
     * greater than min.
     */
    public static int randomNumber(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    /**
     * Returns a value from 0 inclusive to max exclusive.
     */
    public static int randomNumberMax(int max) {
        return new Random().nextInt(max);
    }

    /**
     * Returns defaultVal for any text that Float.parseFloat rejects.
     */
    public static float parseWithDefault(String value, float defaultVal) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * The cap is applied on the BigDecimal before converting, so a huge amount cannot overflow the
     * float.
     */
    public static void giveExp(BigDecimal amount, boolean levelVisible) {
        giveExp(amount.compareTo(new BigDecimal("500")) > 0 ? 500 : amount.floatValue(), levelVisible);
    }

    public static void giveExp(float amount, boolean levelVisible) {
        amount = amount > 500 ? 500 : amount; // At most 500 exp per call

        // The fractional part of the amount is dropped, so 2.9 adds 2 exp.
        exp += (int) amount;

        // The level and its thresholds are recomputed only when the new exp crosses into a
        // different level. The popup shows only when levelVisible is true.
        if(level != GambleRPG.getLevelAtExperience(exp)) {
            level = GambleRPG.getLevelAtExperience(exp);
            expForNextLevel = GambleRPG.getExperienceAtLevel(level + 1);
            expForMyLevel = GambleRPG.getExperienceAtLevel(level);
            homePage.getLevel().setText("Level: "+level);

            if(levelVisible)
                stage.addActor(new LevelUp());
        }

        savedData.putInteger("Exp",exp);
        savedData.flush();

        Achievements.checkAchievements();
    }

    /**
     * Writes index, start timestamp, upgrade, lifetime earnings and name for each employee, joined
     * by colons, so show can read them back in groups of five.
     */
    public static void saveEmployees() {
        String employeesText = "";
        for(int i = 0; i < employeeUsers.size(); i++) {
            employeesText += GambleRPG.employeeArrayList.indexOf(employeeUsers.get(i).employee)+":"
                    + employeeUsers.get(i).startTimestamp +":"
                    + employeeUsers.get(i).upgrade+":" +
                    employeeUsers.get(i).amountEarnedLifetime+":" +employeeUsers.get(i).name;
            // No colon after the last employee, so splitting gives exactly five fields per
            // employee.
            if(i != employeeUsers.size() - 1)
                employeesText += ":";
        }
        savedData.putString("employees",employeesText);
        savedData.flush();
    }

    public static float howMuchExpGive(float expNormal, BigDecimal expGive) {
        return howMuchExpGive(expNormal,expGive.toString());
    }
    // Exp scales with the value divided by the level, kept between 1 and level * 100 * expNormal
    public static float howMuchExpGive(float expNormal, String expGiveString) {
        try {
            // For example, at level 5 with expNormal 1, a value of 1000 gives 200 exp, which is
            // under the cap of 500. A value of 2 gives 0.4, which is raised to 1.
            float expG = new BigDecimal(expGiveString).divide(new BigDecimal(level),2,RoundingMode.CEILING).multiply(new BigDecimal(expNormal)).floatValue();
            return  expG < 1 ? 1 : expG > level * 100 * expNormal ? level * 100 * expNormal : expG;
        } catch (ArithmeticException e) {
            // At level 0 the division throws, and the result is (0 + 1) * 100 * expNormal / 10,
            // for example 20 when expNormal is 2.
            return (level + 1) * 100 * expNormal / 10;
        }
    }

    /**
     * Counts quest flags set to true in savedData. A flag that was never stored counts as not
     * done.
     */
    public static int completed_quests() {
        int quests = 0;
        if(savedData.getBoolean(QUEST_CLICKER))
            quests++;
        if(savedData.getBoolean(QUEST_CLICKER2))
            quests++;
        if(savedData.getBoolean(QUEST_CLICKER3))
            quests++;
        if(savedData.getBoolean(QUEST_CLICKER4))
            quests++;
        if(savedData.getBoolean(QUEST_CLICKER5))
            quests++;
        if(savedData.getBoolean(QUEST_TOWER))
            quests++;
        if(savedData.getBoolean(QUEST_TOWER2))
            quests++;
        if(savedData.getBoolean(QUEST_CRASH))
            quests++;
        if(savedData.getBoolean(QUEST_CRASH2))
            quests++;
        if(savedData.getBoolean(QUEST_CRASH3))
            quests++;
        if(savedData.getBoolean(QUEST_CRASH4))
            quests++;
        if(savedData.getBoolean(QUEST_ROULETTE))
            quests++;
        if(savedData.getBoolean(QUEST_ROULETTE2))
            quests++;
        if(savedData.getBoolean(QUEST_ROULETTE3))
            quests++;
        if(savedData.getBoolean(QUEST_ROULETTE4))
            quests++;
        if(savedData.getBoolean(QUEST_COINFLIP0))
            quests++;
        if(savedData.getBoolean(QUEST_COINFLIP1))
            quests++;
        if(savedData.getBoolean(QUEST_RPS0))
            quests++;
        if(savedData.getBoolean(QUEST_RPS1))
            quests++;

        return quests;
    }

    public static void wheel_time() {
        // Minutes until the next free spin, which is negative once it is due. It is passed to the
        // notification handler when notifications are enabled, which is the default.
        long minutesLeft = ((LUCKY_TIME - System.currentTimeMillis()) / 60000);

        if(GambleRPG.savedData.getBoolean("wheel_notif",true))
            if(GambleRPG.notificationHandler != null)
                GambleRPG.notificationHandler.dailyRewardNotification(minutesLeft);

        // Once the due time has passed, one spin is granted and the next one is set 720 minutes,
        // or 12 hours, from now.
        if(System.currentTimeMillis() >= LUCKY_TIME) {
            GameScreen.giveLuckyWheel(1);
            // LUCKY_TIME is read back from storage, so memory and the saved value agree.
            savedData.putLong(LUCKYWHEEL_TIME,System.currentTimeMillis()+720 * 60000);
            savedData.flush();
            LUCKY_TIME = savedData.getLong(LUCKYWHEEL_TIME);
        }
    }

    public static void wheel_timead() {
        // Grants a spin and starts a ten-minute cooldown. Any check against LUCKY_TIMEAD is left
        // to the caller.
        GameScreen.giveLuckyWheel(1);
        savedData.putLong(LUCKYWHEEL_TIMEAD,System.currentTimeMillis()+10 * 60000);
        savedData.flush();
        LUCKY_TIMEAD = savedData.getLong(LUCKYWHEEL_TIMEAD);
    }

    // Dialog

    public static boolean dialogPopped() {
        // Dialog, DialogConfirmation and DailyReward actors count as soon as they are on the
        // stage. A Tutorial counts only while it has children.
        for(int i = 0; i < stage.getActors().size; i++)
            if(stage.getActors().get(i) instanceof Dialog)
                return true;
            else
                if(stage.getActors().get(i) instanceof DialogConfirmation)
                    return true;
                else if(stage.getActors().get(i) instanceof DailyReward)
                    return true;
                else
                    if(stage.getActors().get(i) instanceof Tutorial) {
                        if(((Tutorial) stage.getActors().get(i)).hasChildren()) {
                            System.out.println("DIALOG POPPED : TUTORIAL");
                            return true;
                        }
                    }

        return false;
    }

    // Extra character slots
    public static void extraSlotAdd() {
        // Extra slots are kept in the separate savedDataSlots store. Each call raises by one the
        // employee limit that show applies when loading.
        GambleRPG.savedDataSlots.putInteger("extra_slots",GambleRPG.savedDataSlots.getInteger("extra_slots") + 1);
        GambleRPG.savedDataSlots.flush();

        HomePage.updateEmployees();
    }

    public static void addExtraHour() {
        // Adds 60 to the stored extra minutes and saves at once.
        savedData.putInteger("extraminutes", savedData.getInteger("extraminutes", 0) + 60);
        savedData.flush();

        // The welcome-back progress bar is updated only when one exists, to the new stored total
        // plus 360.
        if(DialogWelcomeback.dialogProgressBar != null)
        DialogWelcomeback.dialogProgressBar.setCurrentValue(savedData.getInteger("extraminutes",0) + 360);
    }

    /**
     * Sends a request carrying this user's id and ignores the response, since no listener is
     * passed.
     */
    public static void banMe() {
        Gdx.net.sendHttpRequest(GambleRPG.quanetroAPI("ban_me_im_cheater="+user_id),null);
    }
}
