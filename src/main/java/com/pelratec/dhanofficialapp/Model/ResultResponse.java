package com.pelratec.dhanofficialapp.Model;

/**
 * A plain answer of the backend: a value (a balance, a mobile number) or a status such as "success", "exist" or "error".
 */
public class ResultResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
