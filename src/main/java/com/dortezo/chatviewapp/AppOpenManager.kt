package com.dortezo.chatviewapp

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import com.google.firebase.crashlytics.FirebaseCrashlytics

import listeners.AppOpenAdCallback

import java.util.Date

/**
 * Shows an app-open ad when the observed process lifecycle calls onStart, and tracks the latest started
 * or resumed activity to show it on.
 */
class AppOpenManager(val application: MyApplication) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var appOpenAd: AppOpenAd? = null
    var isLoadingAd: Boolean = false
    var loadTime: Long = 0
    var currentActivity: Activity? = null
    /**
     * When true, the next onStart call only clears the flag, so exactly one show is skipped.
     */
    @JvmField
    var skipNextShow = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        // observes the process lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * A pending skip wins over showing. An ad is shown only when none is loading and one is
     * available, and otherwise a load starts.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (skipNextShow) {
            skipNextShow = false
        } else if (!isLoadingAd && isAdAvailable()) {
            // With no current activity nothing is shown, and the loaded ad is kept for a later
            // call.
            currentActivity?.let { activity ->
                appOpenAd?.fullScreenContentCallback = AppOpenAdCallback(this)
                appOpenAd?.show(activity)
            }
        } else {
            loadAd()
        }
    }

    fun loadAd() {
        // Keeps an already available ad instead of replacing it.
        if (isAdAvailable()) return
        val loadCallback = object: AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // isAdAvailable measures the ad's age from this timestamp.
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load is only reported, and appOpenAd keeps whatever it held before.
                FirebaseCrashlytics.getInstance().recordException(Throwable(loadAdError.message))
            }
        }
        val request = AdManagerAdRequest.Builder().build()
        AppOpenAd.load(application, application.getString(R.string.admob_unitid_app_start1), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }

    fun isAdAvailable(): Boolean {
        val dateDiff = Date().time - loadTime
        return appOpenAd != null && dateDiff < 4L * 3600000L
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared whenever any activity is destroyed, even one that is not the current one, so onStart
        // shows nothing until another activity starts or resumes.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }
}
