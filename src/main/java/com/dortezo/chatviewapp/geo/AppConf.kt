/*
 * Holds an ad configuration fetched in the background by country code and serves getters from it,
 * or from built-in defaults until a fetch succeeds. fetch starts the request on the io scheduler;
 * success replaces appConf, while failure is only reported to Crashlytics and keeps the previous
 * value.
 */
package com.dortezo.chatviewapp.geo

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dortezo.chatviewapp.api.AppConfClient
import com.dortezo.chatviewapp.model.AppConfEntity
import io.reactivex.schedulers.Schedulers

object AppConf{
    var appConf: AppConfEntity? = null

    @JvmStatic
    fun fetch(info: GeoInfo?){
        // A null info sends a null country code.
        AppConfClient.getConf(info?.countryCode)
            .subscribeOn(Schedulers.io())
            .subscribe(::onFetchSuccess, ::onFetchError)
    }

    private fun onFetchSuccess(conf: AppConfEntity) {
        this.appConf = conf
    }

    private fun onFetchError(e: Throwable){
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    private const val BANNER = 8
    private const val REWARD = 20
    private const val INTERSTITIAL = 9
    private const val IS_SHOW_COUNT = false

    @JvmStatic
    fun getBanner(): Int {
        // Each getter falls back on its own field, so a config without ad still yields 8 here.
        return appConf?.ad?.banner ?: BANNER
    }

    @JvmStatic
    fun getReward(): Int {
        return appConf?.ad?.reward ?: REWARD
    }

    @JvmStatic
    fun getinterstitial(): Int {
        return appConf?.ad?.interstitial ?: INTERSTITIAL
    }

    @JvmStatic
    fun isShowCount(): Boolean {
        return appConf?.showCount ?: IS_SHOW_COUNT
    }
}
