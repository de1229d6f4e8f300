/*
 * Gson fills title, description and date from the keys of the same name; a key the JSON lacks
 * leaves its field null, and the date stays text.
 */
package com.pelratec.dhanofficialapp.Model;

/**
 * One notice of the notice board.
 */
public class NoticeBoardModel {
    private String title;
    private String description;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
