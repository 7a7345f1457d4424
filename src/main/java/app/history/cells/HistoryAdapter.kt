/*
 * Fills a RecyclerView with history log entries and puts a native ad cell at every multiple of
 * adInterval. The item count, view type and bind logic share the same position arithmetic, so ad
 * slots are skipped and every other position maps back to an index in items. Ad cells start hidden
 * and request their own ad on bind, and NativeAdListener reveals them when it loads.
 */
package app.history.cells

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.dortezo.chatviewapp.R
import com.dortezo.chatviewapp.api.logging.MyLogHistory
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class HistoryAdapter(
        private val context: Context,
        private val items: List<MyLogHistory>,
        private val listener: ItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Leaves adInterval - 1 history rows between ads; changing it shifts all the position
     * arithmetic below.
     */
    private val adInterval = 7

    override fun getItemCount(): Int {
        // an ad at position 0 and then one after every (adInterval - 1) items
        return items.size + maxOf(items.size - 1, 0) / (adInterval - 1) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks an ad slot and must match the check in onCreateViewHolder.
        return if (position % adInterval == 0)
            1
        else
            0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position % adInterval == 0) {
            val adHolder = holder as AdViewHolder

            // Stays hidden while the ad loads, since NativeAdListener only sets it visible on
            // success.
            adHolder.root.setVisibility(View.INVISIBLE)

            val adLoader = AdLoader.Builder(context, context.getString(R.string.admob_unitid_history_native1))
                .forNativeAd {
                    val styles = NativeTemplateStyle.Builder().build()
                    adHolder.templateView.setStyles(styles)
                    adHolder.templateView.setNativeAd(it)
                }
                .withAdListener(NativeAdListener(adHolder))
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // Subtracts the ads at or before this position, so position 8 minus 2 ads gives item
            // 6.
            val storyPosition = position - (position / adInterval + 1)
            val storyItem = items[storyPosition]
            val viewHolder = holder as HistoryViewHolder
            viewHolder.root.visibility = View.VISIBLE

            // Treats unixtime as seconds and formats it in the device time zone as a medium date
            // with a short time.
            viewHolder.dateView.text = ZonedDateTime.ofInstant(Instant.ofEpochMilli(storyItem.unixtime*1000), ZoneId.systemDefault())
                .toLocalDateTime()
                .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))

            viewHolder.messageView.text = storyItem.message
            viewHolder.countView.text = storyItem.count.toString()
            viewHolder.root?.setOnClickListener(HistoryClickListener(viewHolder, storyItem))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 1){
            val view = inflater.inflate(R.layout.cell_native_ad, parent, false)
            return AdViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.cell_history, parent, false)
            return HistoryViewHolder(view, listener)
        }
    }

    interface ItemListener {
        fun onItemSelected(item: String)
    }
}
