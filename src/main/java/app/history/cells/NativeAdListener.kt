package app.history.cells

import android.view.View
import com.google.android.gms.ads.AdListener

/**
 * Listener for native Ads in history list
 */
class NativeAdListener(private val holder: AdViewHolder) : AdListener() {
    /**
     * Shows the row hidden at bind; a failed load leaves it invisible.
     */
    override fun onAdLoaded() {
        holder.root.visibility = View.VISIBLE
        super.onAdLoaded()
    }
}
