/*
 * Gson fills a market's id and name from the mrk_id and market_name keys; the id stays a string.
 */
package com.pelratec.dhanofficialapp.Model.Markets;

/**
 * One market.
 */
public class MatketNameModel {
    private String mrk_id;
    private String market_name;

    public String getMrk_id() {
        return mrk_id;
    }

    public String getMarket_name() {
        return market_name;
    }
}
