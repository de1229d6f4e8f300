package com.pelratec.dhanofficialapp.Model.Bidding;

/**
 * One bid of the user: game, digit, points and its status (Won, Lost or Pending).
 */
public class BiddingModel {
    private String game_type;
    private String digit;
    private String point;
    private String status;

    public String getGame_type() {
        return game_type;
    }

    public String getDigit() {
        return digit;
    }

    public String getPoint() {
        return point;
    }

    public String getStatus() {
        return status;
    }
}
