package com.pelratec.dhanofficialapp.Model;

/**
 * The app's switches as the backend sends them: wallet_system shows the wallet box,
 * menu_section the account items of the drawer, number_session the admin's e-mail on the
 * forgot-password screen ("yes" shows); maintenance "yes" closes the app with a reason and date.
 * A switch that was never stored reads "no".
 */
public class SystemModel {
    private String wallet_system = "no";
    private String menu_section = "no";
    private String number_session = "no";
    private String maintenance = "no";
    private String reason;
    private String date;

    public String getWallet_system() {
        return wallet_system;
    }

    public String getMenu_section() {
        return menu_section;
    }

    public String getNumber_session() {
        return number_session;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getReason() {
        return reason;
    }

    public String getDate() {
        return date;
    }
}
