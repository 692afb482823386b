package app.schedule

import androidx.preference.Preference
import java.util.Calendar

/**
 * Replaces every course time's weeks in place with the fitWeekNum result.
 */
fun List<Course>.fitAllWeekNum() {
    forEach { course ->
        course.courseTimes.forEach { time ->
            time.setWeeks(time.weeks.fitWeekNum())
        }
    }
}

fun Calendar.getWeekDay(): WeekDay {
    val day = get(Calendar.DAY_OF_WEEK)

    // Throws IllegalStateException if no WeekDay matches the DAY_OF_WEEK value.
    return WeekDay.values().firstOrNull { it.calendarValue == day }
        ?: error("Calendar week day value error! Must be one of Calendar week day values!")
}

/**
 * Bounds are inclusive, so a slot ending at minute 600 overlaps one starting at 600.
 */
infix fun TimeSlot.intersect(classTime: TimeSlot): Boolean = day == classTime.day && startMinute <= classTime.endMinute && endMinute >= classTime.startMinute

infix fun CourseTime.intersect(courseTime: CourseTime): Boolean {
    // Only weeks covered by both arrays are compared; extra weeks in the longer one are ignored.
    val size = weeks.size.coerceAtMost(courseTime.weeks.size)

    for (week in 0 until size) {
        if (weeks[week] && courseTime.weeks[week] && timeSlot intersect courseTime.timeSlot) {
            return true
        }
    }

    return false
}

infix fun Period.intersect(scheduleTime: Period): Boolean {
    val start = startHour * 60 + startMinute
    val end = endHour * 60 + endMinute

    // A period past midnight has start > end, so start moves back a day: 23:00-01:00 becomes
    // -60..60.
    val s = if (start > end) start - 24 * 60 else start
    val e = end

    val ss = scheduleTime.startHour * 60 + scheduleTime.startMinute
    val se = scheduleTime.endHour * 60 + scheduleTime.endMinute

    val sss = if (ss > se) ss - 24 * 60 else ss
    val sse = se

    return s <= sse && e >= sss
}

inline fun PreferenceHost.setOnPrefClickListener(key: String, crossinline action: (Preference) -> Unit) {
    findPreference<Preference>(key)?.run {
        onPreferenceClickListener = Preference.OnPreferenceClickListener {
            action(it)
            // Returning false leaves the click unhandled, so the preference's default click
            // handling still runs.
            false
        }
    }
}
