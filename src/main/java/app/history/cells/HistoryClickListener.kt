package app.history.cells

import android.view.View
import com.dortezo.chatviewapp.api.logging.MyLogHistory

/**
 * A tap on a history row tells the holder's listener which session was chosen.
 */
class HistoryClickListener(private val holder: HistoryViewHolder, private val item: MyLogHistory) :
    View.OnClickListener {

    override fun onClick(view: View) {
        holder.listener.onItemSelected(item.session ?: return)
    }
}
