/*
 * Gson fills the list from the transactionList key; without that key the list stays null.
 */
package com.pelratec.dhanofficialapp.Model;

import java.util.List;

/**
 * The user's deposits and withdrawals.
 */
public class TransactionResponse {
    private List<TransactionModel> transactionList;

    public List<TransactionModel> getTransactionList() {
        return transactionList;
    }
}
