/*
 * Makes the activity's bannerView visible once the banner ad finishes loading, then passes the
 * event on to the base AdListener.
 */
package app.history.cells

import android.view.View
import com.google.android.gms.ads.AdListener
import com.dortezo.chatviewapp.history.HistoryDetailActivity

/**
 * Listener class for banner Ads
 */
class BannerAdListener(private val activity: HistoryDetailActivity) : AdListener() {
    override fun onAdLoaded() {
        activity.bannerView.visibility = View.VISIBLE
        super.onAdLoaded()
    }
}
