package app.schedule

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Date

/**
 * Column values of the entities: dates as epoch milliseconds, weekdays as Calendar values, week
 * flags as a string of 0 and 1, periods as JSON.
 */
class TypeConverters {
    fun fromDate(date: Date): Long = date.time

    fun toDate(value: Long?): Date = Date(value!!)

    fun fromWeekDay(weekDay: WeekDay): Int = weekDay.calendarValue

    fun toWeekDay(value: Int?): WeekDay = WeekDay.values().first { it.calendarValue == value }

    fun fromBooleanArray(array: BooleanArray): String = array.joinToString("") { if (it) "1" else "0" }

    fun toBooleanArray(value: String): BooleanArray = BooleanArray(value.length) { value[it] == '1' }

    fun fromPeriodList(periods: List<Period>): String = Json.encodeToString(periods)

    fun toPeriodList(value: String): List<Period> = Json.decodeFromString(value)
}
