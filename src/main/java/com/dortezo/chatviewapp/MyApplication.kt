/*
 * Sets up process-wide services at startup: it publishes itself as instance, configures Remote
 * Config, requests the messaging token, creates the notification channel, initializes the ads SDK,
 * starts the app-open ad manager and loads the ThreeTen time-zone data. Other code reaches the app
 * through instance and context, which throw until onCreate assigns instance.
 */
package com.dortezo.chatviewapp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat

import io.reactivex.Single

import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.jakewharton.threetenabp.AndroidThreeTen

import android.app.Application
import android.content.Context


import java.util.Objects


import listeners.MyApplicationAdsInitListener
import listeners.TokenFetchListener

class MyApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication

        @JvmStatic
        val context: Context
            get() = instance.applicationContext
    }

    @JvmField
    var userId: String? = null
    lateinit var remoteConfig: FirebaseRemoteConfig
    lateinit var appOpenManager: AppOpenManager

    /**
     * Returns an already-completed Single when userId is set; while it is null, subscriptions are
     * handled by a TokenFetchListener through Single.create.
     */
    fun getUserIdSource(): Single<String> {

        return userId?.let {
            Single.just(it)
        } ?: run {
            Single.create(TokenFetchListener(this, 1))
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that everything below, and helpers such as PrefsHelper and
        // LoggingClient, can reach the application.
        instance = this

        // setup firebase remote config
        remoteConfig = FirebaseRemoteConfig.getInstance()

        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // sets fetch interval seconds to 15 min
        settingsBuilder.setMinimumFetchIntervalInSeconds(900L)
        val settings = settingsBuilder.build()
        remoteConfig.setConfigSettingsAsync(settings)

        // The listener runs when the token task completes, whether it succeeded or failed;
        // onCreate does not wait for it.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenFetchListener(this, 0))

        // create notification channel
        runCatching<Unit> {
            // Notification channels exist only from API 26, so below it this branch leaves channel
            // null and registers nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val channelId = getString(R.string.fcm_notification_channel_name)
                val sound = Settings.System.DEFAULT_NOTIFICATION_URI
                Objects.requireNonNull(channelId)
                val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                val notificationManagerCompat = NotificationManagerCompat.from(this)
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
                    channel?.let { notificationManagerCompat.createNotificationChannel(it) }
                }
            } else {
                val channelId = getString(R.string.fcm_notification_channel_name)
                val NOTIFICATION_CHANNEL_NAME: CharSequence = "notification"

                // The string resource is the channel id; registering an id that already exists on
                // a later start does not create a second channel.
                val channel = NotificationChannel(
                    channelId,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
                notificationManager?.createNotificationChannel(channel)
            }
        }.exceptionOrNull()?.let {
            FirebaseCrashlytics.getInstance().recordException(it)
        }

        // initializes admob sdk
        MobileAds.initialize(this, MyApplicationAdsInitListener.instance);

        // Its constructor registers activity callbacks and a process lifecycle observer on this
        // application.
        appOpenManager = AppOpenManager(this)

        // registers the ThreeTen time-zone database from the assets
        AndroidThreeTen.init(this)
    }
}
