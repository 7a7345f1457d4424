package com.dortezo.chatviewapp.api.common

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The host setting: when the system property `api.host` (for example `http://127.0.0.1:8089`) is
 * set, every request of the app's OkHttp clients goes to that host, path and query kept.
 */
object ApiHost : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = System.getProperty("api.host")?.let { HttpUrl.get(it) }
            ?: return chain.proceed(request)
        val url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
