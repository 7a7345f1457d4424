/*
 * Reports each interstitial load failure to Firebase Crashlytics as a non-fatal exception carrying
 * the error message, then defers to the default callback.
 */
package app.history.cells

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

/**
 * Ad load listener for interstitials
 */
class InterstitialLoadListener() : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Firebase.crashlytics.recordException(Throwable(error.message))
        super.onAdFailedToLoad(error)
    }
}
