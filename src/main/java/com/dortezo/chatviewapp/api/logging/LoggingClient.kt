/*
 * Posts chat log records to the logging API, tagging each with a per-process session id, the
 * cached user id and device, locale and location details. sendFromTo does its work on a new
 * thread: it calls MyLogUtils.insert and caches the user id under the object's lock, then posts
 * synchronously, recording any failure to Crashlytics instead of throwing.
 */
package com.dortezo.chatviewapp.api.logging

import org.hashids.Hashids

import android.os.Build

import com.dortezo.chatviewapp.MyApplication
import com.dortezo.chatviewapp.api.common.ApiHost
import com.dortezo.chatviewapp.geo.GeoUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Locale
import java.util.UUID

import retrofit2.Retrofit

import kotlin.concurrent.thread

import okhttp3.OkHttpClient

object LoggingClient {

    private var _session: String? = null
    private var user: String? = null

    /**
     * Computed once per process under the object's lock, then returned unchanged; the fresh UUID
     * salt gives each process a new id of at least 4 characters.
     */
    fun getSession(): String {
        synchronized(this@LoggingClient) {
            if (_session == null) {
                // derives a short session id from a random UUID, falling back to the UUID itself
                var session = UUID.randomUUID().toString()
                try {
                    session = Hashids(session, 4).encode(1L)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                _session = session
            }
            return _session as String
        }
    }

    /**
     * Location fields stay null while GeoUtils.info is null; the app version is a fixed string and
     * vendor joins manufacturer and model with a space.
     */
    private fun toLogItem(
        user: String?, session: String?, bot: Boolean, message: String, msgid: Long): LogItem {
        val info = GeoUtils.info
        return LogItem(
            user,
            bot,
            session,
            message,
            msgid,
            info?.countryCode,
            info?.regionName,
            Locale.getDefault().language,
            "android",
            Build.VERSION.RELEASE,
            "2.1.1",
            Build.MANUFACTURER + " " + Build.MODEL)
    }

    fun send(bot: Boolean, message: String, msgid: Long) {
        sendFromTo(bot, message, msgid, null, null, null)
    }

    fun sendFromTo(
            bot: Boolean,
            message: String,
            msgid: Long,
            transMessage: String?,
            fromLang: String?,
            toLang: String?
    ) {
        // A new Retrofit instance and OkHttp client are built on every call from the shared
        // builder.
        val api = Retrofit.Builder()
                .baseUrl(API_URI)
                .client(httpClientBuilder.build())
                .build()
                .create(LoggingApi::class.java)

        // Each call runs on its own thread, so records may reach the server out of call order.
        thread {
            synchronized(this) {
                MyLogUtils.insert(MyApplication.instance, message, bot)
                // Copied once non-null; while the application's userId is still null, every call
                // checks again and posts a null user.
                if (this.user == null) {
                    this.user = MyApplication.instance.userId
                }
            }
            val logItem = toLogItem(user, getSession(), bot, message, msgid)
            try {
                api.sendLogFromTo(logItem.user, logItem.bot, logItem.session, logItem.message,
                        logItem.msgid, logItem.countryCode, logItem.regionName, logItem.lang, logItem.os,
                        logItem.osVer, logItem.appVer, logItem.vendor, transMessage, fromLang, toLang)
                        .execute()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private const val API_URI = "https://logging-api.example"
    private val httpClientBuilder = OkHttpClient.Builder().addInterceptor(ApiHost)
}
