/*
 * Pairs a number suffix with its power of ten, such as "M" with 6.
 */
package com.quanetro.gamblerpg;

public class DiamondUnit {

    public String title;
    public int pow;

    public DiamondUnit(String title, int pow){
        this.title = title;
        this.pow = pow;
    }

}
