package com.pelratec.dhanofficialapp.Model.Bidding;

import java.util.List;

/**
 * The user's bids of one market on one date.
 */
public class BiddingResultResponse {
    private List<BiddingModel> biddingList;

    public List<BiddingModel> getBiddingList() {
        return biddingList;
    }
}
