/*
 * Plain record of one update-log entry: its date string, its text and its UpdateCat category.
 */
package com.quanetro.gamblerpg.com.quanetro.gamblerpg;

public class UpdateLog {
    public String date;
    public UpdateCat updateCat;
    public String text;

    public UpdateLog(String date, String text, UpdateCat updateCat) {
        this.date = date;
        this.text = text;
        this.updateCat = updateCat;
    }

}
