/*
 * Gson fills each field from the key of the same name. Every value, the amount and date included,
 * stays a string, so sums or ordering need parsing first.
 */
package com.pelratec.dhanofficialapp.Model;

/**
 * One deposit or withdrawal of the account statement.
 */
public class TransactionModel {
    private String amount;
    private String credit_debit;
    private String mode;
    private String status;
    private String date;

    public String getAmount() {
        return amount;
    }

    public String getCredit_debit() {
        return credit_debit;
    }

    public String getMode() {
        return mode;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
