package app.schedule

/**
 * The week shown and whether it is the current one.
 */
data class ShowWeekInfo(val weekNum: Int, val isNowWeek: Boolean) {
    companion object {
        fun create(showWeek: Int, nowWeek: Int) = ShowWeekInfo(showWeek, showWeek == nowWeek)
    }
}
