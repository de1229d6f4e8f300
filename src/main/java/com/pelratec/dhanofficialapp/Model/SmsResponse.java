package com.pelratec.dhanofficialapp.Model;

/**
 * The SMS gateway's answer: "success" or an error type.
 */
public class SmsResponse {
    private String type;

    public String getType() {
        return type;
    }
}
