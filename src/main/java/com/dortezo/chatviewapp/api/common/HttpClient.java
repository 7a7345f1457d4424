/*
 * Holds one lazily built OkHttpClient shared by all callers. The first call to either getInstance
 * adds the ApiHost interceptor and sets read, write and connect timeouts of 5000 ms (5 seconds),
 * and every later call returns that same client.
 */
package com.dortezo.chatviewapp.api.common;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;


public class HttpClient {
    private static OkHttpClient instance;

    private HttpClient() {
    }

    public synchronized static OkHttpClient getInstance() {
        return getInstance(HttpLoggingInterceptor.Level.BODY);
    }

    public synchronized static OkHttpClient getInstance(HttpLoggingInterceptor.Level level) {
        if (null == instance) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(ApiHost.INSTANCE);
            final TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.readTimeout(5000L, unit);
            builder.writeTimeout(5000L, unit);
            builder.connectTimeout(5000L, unit);
            instance = builder.build();
        }
        return instance;
    }
}
