package com.dortezo.chatviewapp.api.logging

import hashids.c_2

import android.os.Build

import com.dortezo.chatviewapp.MyApplication
import com.dortezo.chatviewapp.geo.GeoUtils

import j6.f_2

import java.util.Locale
import java.util.UUID

import qc.a0_2

import w9.b_2

import xb.v_2

/**
 * Stores each chat message locally and posts it to the logging endpoint, tagged with one session
 * id per process.
 */
object LoggingClient {

    private var _session: String? = null
    private var user: String? = null

    /**
     * Creates the session id once under the object lock, and later calls return the same value.
     */
    fun getSession(): String {
        synchronized(this@LoggingClient) {
            if (_session == null) {
                // derives a short session id from a random UUID, falling back to the UUID itself
                var session = UUID.randomUUID().toString()
                try {
                    // If encoding fails, the error is reported and the raw UUID string stays as
                    // the session.
                    session = c_2(session, 4).b(1L)
                } catch (e: Exception) {
                    f_2.a().b(e)
                }
                _session = session
            }
            return _session as String
        }
    }

    private fun toLogItem(
        user: String?, session: String?, bot: Boolean, message: String, msgid: Long): LogItem {
        // When info is null, country and region go out as null.
        val info = GeoUtils.getInfo()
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
        // A new API client is built for every message, while httpClientBuilder is shared.
        val api = a0_2.b_2()
                .a(API_URI)
                .c(v_2(httpClientBuilder))
                .b()
                .b(LoggingApi::class.java)

        b_2.a {
            // Stores the message locally before any network attempt, so it is kept even if sending
            // fails.
            synchronized(this) {
                MyLogUtils.insert(MyApplication.instance, message, bot)
                // user is copied once it is non-null. It stays null until userId is set, and later
                // changes to userId are not picked up.
                if (this.user == null) {
                    this.user = MyApplication.instance.userId
                }
            }
            val logItem = toLogItem(user, getSession(), bot, message, msgid)
            // A failed send is only reported and is never retried.
            try {
                api.sendLogFromTo(logItem.user, logItem.bot, logItem.session, logItem.message,
                        logItem.msgid, logItem.countryCode, logItem.regionName, logItem.lang, logItem.os,
                        logItem.osVer, logItem.appVer, logItem.vendor, transMessage, fromLang, toLang)
                        .d()
            } catch (e: Exception) {
                f_2.a().b(e)
            }
        }
    }

    private const val API_URI = "https://logging-api.example"
    private val httpClientBuilder = v_2.b_2()
}
