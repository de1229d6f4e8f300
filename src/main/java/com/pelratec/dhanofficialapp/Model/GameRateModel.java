/*
 * Gson fills both fields from the JSON keys of the same name; the rate stays text.
 */
package com.pelratec.dhanofficialapp.Model;

/**
 * What one game pays.
 */
public class GameRateModel {
    private String game_name;
    private String rate;

    public String getGame_name() {
        return game_name;
    }

    public String getRate() {
        return rate;
    }
}
