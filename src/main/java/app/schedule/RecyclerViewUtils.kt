package app.schedule

import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the adapter unless it is already the one set, which would rebuild all rows.
 */
fun RecyclerView.setOnlyOneAdapter(adapter: RecyclerView.Adapter<*>) {
    if (this.adapter !== adapter) this.adapter = adapter
}
