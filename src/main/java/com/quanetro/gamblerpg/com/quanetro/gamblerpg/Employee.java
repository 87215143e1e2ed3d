/*
 * Holds an employee's name, level and image, and derives its base earnings and price from the
 * level alone.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.math.BigDecimal;

public class Employee {
    public int rarity;
    public Image image;
    private String name;
    private int level;

    public Employee(String name, int level, Image image) {

        this.name = name;
        this.level = level;
        this.image = image;
        rarity = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel(){
        return level;
    }

    /**
     * Computes 12 × (level+1)²: level 2 gives 12 × 9 = 108.
     */
    public int getEarnPerMinDef(){
        return ((level+1)*12)*(level+1);
    }

    /**
     * Price is 500 times base earnings: level 2 costs 108 × 500 = 54000.
     */
    public BigDecimal getPrice(){
        return new BigDecimal(getEarnPerMinDef()).multiply(new BigDecimal("500"));
    }



}
