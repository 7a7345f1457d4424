/*
 * Caches the root, date, message and count views of one history row, along with the ItemListener
 * that HistoryAdapter passes in.
 */
package app.history.cells

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortezo.chatviewapp.R

class HistoryViewHolder(view: View, val listener: HistoryAdapter.ItemListener) : RecyclerView.ViewHolder(view) {

    val root = view.findViewById<View>(R.id.root)
    val dateView = view.findViewById<TextView>(R.id.date)
    val messageView = view.findViewById<TextView>(R.id.glance)
    val countView = view.findViewById<TextView>(R.id.count)

}
