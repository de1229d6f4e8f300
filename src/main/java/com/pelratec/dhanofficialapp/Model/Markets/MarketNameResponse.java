/*
 * Gson fills the list from the marketListResponse key; without that key it stays null.
 */
package com.pelratec.dhanofficialapp.Model.Markets;

import java.util.List;

/**
 * The markets.
 */
public class MarketNameResponse {
    private List<MatketNameModel> marketListResponse;

    public List<MatketNameModel> getMarketListResponse() {
        return marketListResponse;
    }
}
