package app.schedule

/**
 * Classes are numbered from 1; a slot covers classDuration classes from classStartTime.
 */
data class TimeSlot(var weekDay: WeekDay, var classStartTime: Int, var classDuration: Int) {
    val classEndTime: Int
        get() = classStartTime + classDuration - 1

    /**
     * The class range, e.g. "1-2", or the clock times of those classes when the periods are given.
     */
    fun describe(times: List<Period>?): String =
        if (times == null) {
            if (classDuration == 1) "$classStartTime" else "$classStartTime-$classEndTime"
        } else {
            "${times[classStartTime - 1].startText()}-${times[classEndTime - 1].endText()}"
        }
}
