package com.quavetec.NetworkService;

import android.content.Context;

import com.quavetec.utils.Constans;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for the two web service roots, once each.
 */
public class RetrofitClient {
    private static Retrofit client, clientOld;

    public static synchronized Retrofit getClient() {
        if (client == null) {
            client = build(Constans.WebservicePath);
        }
        return client;
    }

    public static synchronized Retrofit getClientOld(Context context) {
        if (clientOld == null) {
            clientOld = build(Constans.WebservicePath_old);
        }
        return clientOld;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }
}
