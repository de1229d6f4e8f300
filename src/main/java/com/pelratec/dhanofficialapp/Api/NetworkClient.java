/*
 * Builds one Retrofit client for the backend lazily, on the first getmInstance call, with Gson
 * turning JSON bodies into the model classes. getApi then creates Api call objects from that
 * client.
 */
package com.pelratec.dhanofficialapp.Api;

import com.pelratec.dhanofficialapp.SpecialClesses.Variables;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's client, at Variables.base_url.
 */
public class NetworkClient {
    private static NetworkClient mInstance;
    private final Retrofit retrofit;

    private NetworkClient() {
        // Variables.base_url is read only here, so a later change to it does not reach an instance
        // that already exists.
        retrofit = new Retrofit.Builder()
                .baseUrl(Variables.base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized NetworkClient getmInstance() {
        if (mInstance == null) {
            mInstance = new NetworkClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
