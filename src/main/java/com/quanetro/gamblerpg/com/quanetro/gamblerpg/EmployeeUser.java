/*
 * Tracks one owned employee and pays out its earnings over time. act must be called with each
 * frame's delta. It credits earnings to GameScreen about once a minute and triggers a save on a
 * timer that is static and shared by every instance. Earnings and upgrade cost grow with both the
 * employee's level and the upgrade count.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg;

import com.quanetro.gamblerpg.GameScreen;

import java.math.BigDecimal;

public class EmployeeUser {
    public String name;
    public int upgrade;
    public long startTimestamp;
    public Employee employee;
    public BigDecimal amountEarnedLifetime;
    public float earnTimer;
    /**
     * Static: each instance's act adds its delta here, so with several employees the timer
     * advances once per employee per frame.
     */
    public static float saveTimer;

    /**
     * Starts a newly hired employee: upgrade stays 0 and lifetime earnings start at zero.
     */
    public EmployeeUser(Employee employee,long ts){
        this.employee = employee;
        startTimestamp = ts;
        amountEarnedLifetime = new BigDecimal("0");
        name = employee.getName();
    }

    public EmployeeUser(Employee employee, long ts,int upgrade,BigDecimal lifetime,String name){
        this.employee = employee;
        this.name = name;
        startTimestamp = ts;
        this.upgrade = upgrade;
        amountEarnedLifetime = lifetime;
    }

    public void act(float delta){
        earnTimer+=delta;
        // Strictly more than 60 seconds is needed, and resetting to 0 drops the surplus, so
        // payouts can lag slightly behind real minutes.
        if (earnTimer>60){
            GameScreen.giveDiamonds(getEarnPerMin());
            amountEarnedLifetime = amountEarnedLifetime.add(getEarnPerMin());
            earnTimer = 0;
        }
        saveTimer+=delta;
        if (saveTimer>=60){
            GameScreen.saveEmployees();
            saveTimer = 0;
        }
    }



    /**
     * Base earnings times (upgrade+1): level 2 with upgrade 1 gives 108 × 2 = 216.
     */
    public BigDecimal getEarnPerMin(){
        return new BigDecimal(employee.getEarnPerMinDef()).multiply(new BigDecimal(upgrade).add(new BigDecimal(1)));
    }

    /**
     * Computes 250 × (level+1)² × (upgrade+1)²: level 2, upgrade 1 gives 250 × 9 × 4 = 9000.
     */
    public BigDecimal getUpgradePrice(){
        return new BigDecimal(250).multiply(new BigDecimal(employee.getLevel()+1))
                .multiply(new BigDecimal(employee.getLevel()+1)).multiply(new BigDecimal(upgrade+1)).multiply(new BigDecimal(upgrade+1));
    }

}
