package com.dortezo.chatviewapp.api.common;

import java.util.Objects;

import q7.j_2;

import qc.a0_2;

import rc.g_2;

import sc.a_2;

import xb.v_2;

public class ApiClientGenerator {
    public static <T> T generate(final Class<T> clazz, v_2 httpClient, String baseUrl) {
        a0_2.b_2 retrofitBuilder = new a0_2.b_2();
        retrofitBuilder.c(httpClient);
        retrofitBuilder.a(baseUrl);
        g_2 callAdapter = g_2.b();
        retrofitBuilder.e.add(callAdapter);
        a_2 converter = a_2.c();
        retrofitBuilder.d.add(converter);
        final a0_2 retrofit = retrofitBuilder.b();
        return retrofit.b(clazz);
    }

    /**
     * Unlike the four-argument generate, this always uses the shared HttpClient.getInstance()
     * client and never a client passed in by the caller.
     */
    public static <T> T generateMultipart(final Class<T> clazz, String baseUrl, j_2 gson) {
        a0_2.b_2 retrofitBuilder = new a0_2.b_2();
        retrofitBuilder.c(HttpClient.getInstance());
        retrofitBuilder.a(baseUrl);
        g_2 callAdapter = g_2.b();
        retrofitBuilder.e.add(callAdapter);
        // A null gson throws NullPointerException here, before the builder is built.
        Objects.requireNonNull(gson, "gson == null");
        retrofitBuilder.d.add(new a_2(gson));
        final a0_2 retrofit = retrofitBuilder.b();
        return retrofit.b(clazz);
    }


    public static <T> T generate(final Class<T> clazz, v_2 httpClient, String baseUrl, j_2 gson) {
        a0_2.b_2 retrofitBuilder = new a0_2.b_2();
        retrofitBuilder.c(httpClient);
        retrofitBuilder.a(baseUrl);
        g_2 callAdapter = g_2.b();
        retrofitBuilder.e.add(callAdapter);
        Objects.requireNonNull(gson, "gson == null");
        retrofitBuilder.d.add(new a_2(gson));
        final a0_2 retrofit = retrofitBuilder.b();
        return retrofit.b(clazz);
    }

}
