/*
 * Holds the views of one native ad row: the root, hidden or shown around loading, and the
 * TemplateView.
 */
package app.history.cells

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.TemplateView
import com.dortezo.chatviewapp.R

class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val root: View = view.findViewById(R.id.root)
    val templateView: TemplateView = view.findViewById(R.id.my_template)

}
