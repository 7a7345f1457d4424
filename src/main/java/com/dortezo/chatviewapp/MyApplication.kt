package com.dortezo.chatviewapp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.provider.Settings

import b0.s_2

import b9.h_2

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.Tasks

import g2.b_2

import j6.f_2

import java.util.Objects

import o7.c_2
import o7.d_2
import o7.i_2
import o7.j_2

import listeners.MyApplicationAdsInitListener
import listeners.TokenFetchListener

class MyApplication : b_2() {

    companion object {
        /**
         * Assigned first thing in onCreate. PrefsHelper and LoggingClient read it, so accessing it
         * earlier throws.
         */
        lateinit var instance: MyApplication
    }

    var userId: String? = null
    lateinit var remoteConfig: d_2
    lateinit var appOpenManager: AppOpenManager

    /**
     * Wraps the cached userId directly when it is set, and otherwise defers to TokenFetchListener
     * in mode 1.
     */
    fun getUserIdSource(): h_2<String> {

        return userId?.let {
            m9.d_2(it)
        } ?: run {
            m9.a_2(TokenFetchListener(this, 1))
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Must come before the setup below, so anything reached from here can already use
        // MyApplication.instance.
        instance = this

        // setup firebase remote config
        val firebaseApp = c6.d_2.b()
        firebaseApp.a()
        remoteConfig = firebaseApp.d.a(j_2::class.java).c()

        val settingsBuilder = i_2.b_2()
        // sets fetch interval seconds to 15 min
        settingsBuilder.a = 900L
        val settings = i_2(settingsBuilder, null)
        Tasks.c(remoteConfig.b, c_2(remoteConfig, settings))

        g7.c_2.g().a().c(TokenFetchListener(this, 0))

        // create notification channel
        runCatching {
            // Below API 26 the inner checks leave channel null, so this branch never creates a
            // channel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val channelId = getString(R.string.fcm_notification_channel_name)
                val sound = Settings.System.DEFAULT_NOTIFICATION_URI
                Objects.requireNonNull(channelId)
                val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                val notificationManagerCompat = s_2(this)
                val channel = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    null
                } else {
                    NotificationChannel(
                        channelId,
                        null,
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        description = null
                        group = null
                        setShowBadge(true)
                        setSound(sound, audioAttributes)
                        enableLights(false)
                        lightColor = 0
                        vibrationPattern = null
                        enableVibration(false)
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel?.let { notificationManagerCompat.b.createNotificationChannel(it) }
                }
            } else {
                // From API 26 on, a channel named "notification" is registered under the id taken
                // from fcm_notification_channel_name.
                val channelId = getString(R.string.fcm_notification_channel_name)
                val NOTIFICATION_CHANNEL_NAME: CharSequence = "notification"

                val channel = NotificationChannel(
                    channelId,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
                notificationManager?.createNotificationChannel(channel)
            }
        }.exceptionOrNull()?.let {
            // Any failure in channel setup is only reported and does not stop onCreate.
            f_2.a().b(it)
        }

        // initializes admob sdk
        MobileAds.initialize(this, MyApplicationAdsInitListener.instance);

        // Constructed after the ads SDK initialize call. Its constructor registers lifecycle
        // callbacks on this application.
        appOpenManager = AppOpenManager(this)

        // registers the ThreeTen time-zone database from the assets
        if (!p8.a_2.a.getAndSet(true)) {
            val initializer = p8.b_2(this, "org/threeten/bp/TZDB.dat")
            // Throws when oc.h_2 reports it is already initialized or already holds an
            // initializer, so this must run before anything sets either.
            if (oc.h_2.a.get()) {
                throw IllegalStateException("Already initialized")
            }
            if (!oc.h_2.b.compareAndSet(null, initializer)) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }
    }
}
