package com.pelratec.dhanofficialapp.SpecialClesses;

/**
 * The app's settings: its id and key at the backend, and the base addresses of the backend and
 * of the SMS gateway (this machine by default).
 */
public class Variables {
    public static String app_id = "101";
    public static String authorization_key = "local-authorization-key";
    public static String base_url = "http://127.0.0.1:8080/";
    public static String sms_url = "http://127.0.0.1:8080/sms/";
}
