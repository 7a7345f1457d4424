package com.dortezo.chatviewapp.api.common;

import hc.a_2;

import java.util.concurrent.TimeUnit;

import xb.v_2;

import yb.c_2;

public class HttpClient {
    private static v_2 instance;

    private HttpClient() {
    }

    /**
     * Synchronized so that the first caller builds the client and every later caller gets that
     * same instance.
     */
    public synchronized static v_2 getInstance() {
        return getInstance(a_2.BODY);
    }

    public synchronized static v_2 getInstance(a_2 level) {
        if (null == instance) {
            final v_2.b_2 builder = new v_2.b_2();
            final TimeUnit unit = TimeUnit.MILLISECONDS;
            // All three timeouts are set to the same 5000 ms.
            builder.t = c_2.b("timeout", 5000L, unit);
            builder.u = c_2.b("timeout", 5000L, unit);
            builder.s = c_2.b("timeout", 5000L, unit);
            instance = new v_2(builder);
        }
        return instance;
    }
}
