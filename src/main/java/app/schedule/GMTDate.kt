package app.schedule

data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: df0,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: cf0,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {

    /**
     * Ordering uses only timestamp, so compareTo can return 0 while equals is false.
     */
    override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

    companion object {
        init {
            xe0.b(0L)
        }
    }
}
