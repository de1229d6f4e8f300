package com.pelratec.dhanofficialapp.Model;

/**
 * The UPI payee that online deposits are paid to.
 */
public class UpiModel {
    private String upi_id;
    private String display_name;

    public String getUpi_id() {
        return upi_id;
    }

    public String getDisplay_name() {
        return display_name;
    }
}
