/*
 * Extension helpers for the schedule model: trimming week flags, mapping Calendar days to WeekDay,
 * overlap tests for time slots, course times and periods, and attaching preference click actions.
 */
package app.schedule

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import java.util.Calendar

/**
 * Replaces each course time's week array with a trimmed copy, e.g. [true, false, true, false,
 * false] becomes [true, false, true], and an all-false array becomes empty because
 * lastIndexOf(true) is -1.
 */
fun List<Course>.fitAllWeekNum() {
    forEach { course ->
        course.times.forEach { time ->
            time.weekNum = time.weekNum.fitWeekNum()
        }
    }
}

fun Calendar.getWeekDay(): WeekDay {
    val day = get(Calendar.DAY_OF_WEEK)

    // error throws IllegalStateException when no WeekDay carries the Calendar value.
    return WeekDay.values().firstOrNull { it.calendarValue == day }
        ?: error("Calendar week day value error! Must be one of Calendar week day values!")
}

/**
 * Bounds are inclusive, so a slot ending at class 2 overlaps one starting at class 2.
 */
infix fun TimeSlot.intersect(classTime: TimeSlot): Boolean = weekDay == classTime.weekDay && classStartTime <= classTime.classEndTime && classEndTime >= classTime.classStartTime

infix fun CourseTime.intersect(courseTime: CourseTime): Boolean {
    // Only weeks present in both arrays are compared, so with sizes 5 and 8 weeks 0 to 4 are
    // checked and the rest are ignored.
    val size = weekNum.size.coerceAtMost(courseTime.weekNum.size)

    for (week in 0 until size) {
        if (weekNum[week] && courseTime.weekNum[week] && timeSlot intersect courseTime.timeSlot) {
            return true
        }
    }

    return false
}

infix fun Period.intersect(scheduleTime: Period): Boolean {
    val start = startHour * 60 + startMinute
    val end = endHour * 60 + endMinute

    // A period that crosses midnight gets a negative start, e.g. 22:00 to 02:00 gives start 1320
    // and end 120, so s becomes -120 while e stays 120.
    val s = if (start > end) start - 24 * 60 else start
    val e = end

    val ss = scheduleTime.startHour * 60 + scheduleTime.startMinute
    val se = scheduleTime.endHour * 60 + scheduleTime.endMinute

    val sss = if (ss > se) ss - 24 * 60 else ss
    val sse = se

    // Either period is also compared a day earlier, so the part before midnight is checked too.
    return (s <= sse && e >= sss) || (s <= sse - 24 * 60 && e >= sss - 24 * 60) || (s - 24 * 60 <= sse && e - 24 * 60 >= sss)
}

inline fun PreferenceFragmentCompat.setOnPrefClickListener(key: String, crossinline action: (Preference) -> Unit) {
    // Nothing is attached when no preference has the given key.
    findPreference<Preference>(key)?.run {
        onPreferenceClickListener = Preference.OnPreferenceClickListener {
            action(it)
            // Returning false reports the click as not handled, so the preference's own click
            // handling still runs after action.
            false
        }
    }
}

/**
 * Negative values work too, since -3 % 2 is -1, which is not 0.
 */
val Int.isOdd: Boolean
    get() = this % 2 != 0

/**
 * Drops the unset weeks after the last set one.
 */
fun BooleanArray.fitWeekNum(): BooleanArray = copyOf(lastIndexOf(true) + 1)
