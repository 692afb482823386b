/*
 * A fixed list of twelve hex colour strings, kept in this order.
 */
package app.schedule

object ColorPresets {
    val colors = listOf(
        "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3",
        "#03A9F4", "#009688", "#4CAF50", "#8BC34A", "#FF9800", "#795548"
    )
}
