package com.quavetec.NetworkService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavetec.utils.Constans;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for the two web service roots, once each. Replies are handed to
 * their callbacks on the main thread.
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
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post).build();
    }
}
