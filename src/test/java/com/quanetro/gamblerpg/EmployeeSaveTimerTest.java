/*
 * Starts a game with one saved employee and resets EmployeeUser's static save timer. It then
 * removes the saved employees key, runs 180 frames of half a second, and counts how many times the
 * key is written back.
 */
package com.quanetro.gamblerpg;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Preferences;
import com.quanetro.gamblerpg.com.quanetro.gamblerpg.EmployeeUser;

import org.junit.Test;

public class EmployeeSaveTimerTest {

    @Test
    public void aHiredEmployeeIsSavedOnceAMinuteNotEveryFrame() {
        GameHarness h = new GameHarness().skipIntro();
        Preferences save = h.prefs("com.quanetro.gamblerpg.save");
        long now = System.currentTimeMillis();
        // One saved employee, with lastlogin now, so no time away is paid.
        save.putString("employees", "0:" + now + ":0:0:Steve").putLong("lastlogin", now);
        h.start();
        assertEquals(1, GameScreen.employeeUsers.size());
        // The timer is static, so it is zeroed to count from a known point.
        EmployeeUser.saveTimer = 0;
        save.remove("employees");

        // A minute and a half of frames: one save at the minute.
        h.delta = 0.5f;
        int saves = 0;
        // 180 frames of 0.5 seconds make 90 seconds, which passes the one-minute mark once.
        for (int i = 0; i < 180; i++) {
            h.frame();
            if (save.contains("employees")) {
                saves++;
                // The key is removed after each write so the next write can be seen.
                save.remove("employees");
            }
        }
        assertEquals(1, saves);
    }
}
