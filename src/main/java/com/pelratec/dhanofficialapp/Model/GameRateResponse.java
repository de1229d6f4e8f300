/*
 * Gson fills the list from the gameRateList key; without that key it stays null.
 */
package com.pelratec.dhanofficialapp.Model;

import java.util.List;

/**
 * The game rates.
 */
public class GameRateResponse {
    private List<GameRateModel> gameRateList;

    public List<GameRateModel> getGameRateList() {
        return gameRateList;
    }
}
