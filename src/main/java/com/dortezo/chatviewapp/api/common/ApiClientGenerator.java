/*
 * Builds Retrofit service proxies for an interface type, each with an RxJava 2 call adapter and a
 * Gson converter, so interface methods can return RxJava types and exchange JSON. The two generate
 * overloads use the OkHttp client given by the caller and differ only in using a default Gson or a
 * supplied one; generateMultipart always uses the shared HttpClient singleton. Each call builds a
 * fresh Retrofit instance, so nothing is cached between calls.
 */
package com.dortezo.chatviewapp.api.common;

import java.util.Objects;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientGenerator {
    public static <T> T generate(final Class<T> clazz, OkHttpClient httpClient, String baseUrl) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpClient);
        retrofitBuilder.baseUrl(baseUrl);
        RxJava2CallAdapterFactory callAdapter = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapter);
        GsonConverterFactory converter = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converter);
        // Retrofit rejects a base URL whose path does not end in a slash, so callers must pass an
        // address ending in /api/ rather than /api.
        final Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(clazz);
    }

    public static <T> T generateMultipart(final Class<T> clazz, String baseUrl, Gson gson) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(HttpClient.getInstance());
        retrofitBuilder.baseUrl(baseUrl);
        RxJava2CallAdapterFactory callAdapter = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapter);
        // Checked before GsonConverterFactory.create so that a null gson fails here with a named
        // message.
        Objects.requireNonNull(gson, "gson == null");
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        final Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(clazz);
    }


    public static <T> T generate(final Class<T> clazz, OkHttpClient httpClient, String baseUrl, Gson gson) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpClient);
        retrofitBuilder.baseUrl(baseUrl);
        RxJava2CallAdapterFactory callAdapter = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapter);
        Objects.requireNonNull(gson, "gson == null");
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        final Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(clazz);
    }

}
