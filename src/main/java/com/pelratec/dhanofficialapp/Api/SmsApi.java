/*
 * Declares the SMS gateway's one GET request to its send path, relative to the sendSMS base
 * address, with every argument sent as a query parameter and the body read as SmsResponse.
 */
package com.pelratec.dhanofficialapp.Api;

import com.pelratec.dhanofficialapp.Model.SmsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The SMS gateway's call.
 */
public interface SmsApi {

    @GET("send")
    Call<SmsResponse> sendGetSms(@Query("authkey") String authkey, @Query("mobiles") String mobiles,
                                 @Query("message") String message, @Query("sender") String sender,
                                 @Query("route") String route);
}
