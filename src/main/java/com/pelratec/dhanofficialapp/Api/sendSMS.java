/*
 * Builds one Retrofit client for the SMS gateway lazily, on the first getmInstance call, and
 * creates SmsApi call objects from it, with Gson reading the replies.
 */
package com.pelratec.dhanofficialapp.Api;

import com.pelratec.dhanofficialapp.SpecialClesses.Variables;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The SMS gateway's client, at Variables.sms_url.
 */
public class sendSMS {
    private static sendSMS mInstance;
    private final Retrofit retrofit;

    private sendSMS() {
        // Variables.sms_url is read only here; changing it later does not move an existing
        // instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(Variables.sms_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized sendSMS getmInstance() {
        if (mInstance == null) {
            mInstance = new sendSMS();
        }
        return mInstance;
    }

    public SmsApi getApi() {
        return retrofit.create(SmsApi.class);
    }
}
