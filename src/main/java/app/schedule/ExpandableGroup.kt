package app.schedule

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView

/**
 * A list of texts of which only showingCount are shown, from the first; collapsed it shows one.
 */
class ExpandableGroup(private val texts: List<String>) {
    var expanded = false
    var showingCount = texts.size.coerceAtMost(1)
    val itemCount: Int
        get() = texts.size

    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = showingCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(MaterialTextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = texts[position]
        }
    }
}
