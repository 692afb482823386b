/*
 * Classifies a course's week flags, where index 0 is week 1, as empty, one week, a consecutive
 * run, an evenly spaced series or messy, and records first and last index, step, count and
 * contiguous periods. One scan in init takes the gap between the first two set weeks and stops as
 * messy at the first later gap that differs. The when that follows fills every field for the
 * chosen case, with -1 where a field does not apply, and describe renders the result as text.
 */
package app.schedule

import android.content.Context
import tool.xfy9326.schedule.R

class WeekSchedule(weekNum: BooleanArray) {
    val type: PatternType
    val startIndex: Int
    val endIndex: Int
    /**
     * The gap between set weeks: 1 for SERIAL, the measured gap for SPACED, and -1 otherwise.
     */
    val step: Int
    /**
     * The number of set weeks, except for MESSY, where it is -1.
     */
    val count: Int
    /**
     * Runs of consecutive set weeks in index order; SPACED holds one single-week period per week.
     */
    val periods: Array<Period>

    init {
        var startFound = false
        var secondFound = false
        var start = -1
        var end = -1
        var mess = false

        // The gap from the first to the second set week, which every later gap must equal.
        var tendency = -1
        for (i in weekNum.indices) {
            if (weekNum[i]) {
                when {
                    !startFound -> {
                        //First week
                        start = i
                        startFound = true
                    }
                    !secondFound -> {
                        //Step between the first two weeks
                        secondFound = true
                        tendency = i - start
                    }
                    else -> if (i - end != tendency) {
                        mess = true
                        break
                    }

                }
                end = i
            }
        }

        when {
            // This case is checked first because the break leaves end at the last matching week.
            // The periods are rebuilt from runs instead: the flags T,T,F,T give Period(0,1) and
            // Period(3,3).
            mess -> {
                startIndex = -1
                endIndex = -1
                this.step = -1
                count = -1
                val periods = mutableListOf<Period>()
                var i = 0
                while (i < weekNum.size) {
                    if (weekNum[i]) {
                        val last = findSerialLatest(weekNum, i)
                        val period = Period(i, last)
                        periods.add(period)
                        // Skips the rest of the run; with the i++ below, i lands just past the
                        // period's end.
                        i += (period.length - 1)
                    }
                    i++
                }
                this.periods = periods.toTypedArray()
                type = PatternType.MESSY
            }
            !startFound -> {
                //Empty
                startIndex = -1
                endIndex = -1
                this.step = -1
                count = 0
                periods = emptyArray()
                type = PatternType.EMPTY
            }
            // Exactly one set week: the loop set start and end to it and never found a second one.
            start == end && !secondFound -> {
                //Single
                startIndex = start
                endIndex = start
                this.step = -1
                count = 1
                periods = arrayOf(Period(start))
                type = PatternType.SINGLE
            }
            // This also covers two adjacent weeks; for example, indices 4 and 5 give SERIAL with a
            // count of 2.
            tendency == 1 -> {
                //Serial
                startIndex = start
                endIndex = end
                this.step = 1
                count = end - start + 1
                periods = arrayOf(Period(start, end))
                type = PatternType.SERIAL
            }
            else -> {
                //Equal Step
                startIndex = start
                endIndex = end
                this.step = tendency
                // For example, indices 1, 4 and 7 give (7-1)/3+1 = 3 weeks.
                count = (end - start) / tendency + 1
                val periods = ArrayList<Period>(count)
                for (i in start..end step tendency) {
                    periods.add(Period(i))
                }
                this.periods = periods.toTypedArray()
                type = PatternType.SPACED
            }
        }
    }

    /**
     * Builds the pattern from a course's week flags after trimming the first and last week by
     * weekday.
     */
    constructor(courseTime: CourseTime, scheduleCalculateTimes: ScheduleCalculateTimes) : this(trimWeekNum(courseTime, scheduleCalculateTimes))

    enum class PatternType {
        EMPTY,
        SINGLE,
        SERIAL,
        SPACED,
        MESSY
    }

    /**
     * An inclusive range of week indices; equality and the hash use only start and end.
     */
    class Period(val start: Int, val end: Int) {
        val length: Int = end - start + 1

        constructor(start: Int) : this(start, start)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Period) return false

            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            var result = start
            result = 31 * result + end
            return result
        }

        override fun toString(): String {
            return "TimePeriod(start=$start, end=$end)"
        }
    }

    /**
     * Index i is shown as week i+1; MESSY patterns also reach the last branch and list their
     * periods.
     */
    fun describe(context: Context): String {
        return when {
            type == PatternType.EMPTY -> ""
            type == PatternType.SINGLE -> "${startIndex + 1}"
            type == PatternType.SERIAL -> "${startIndex + 1}-${endIndex + 1}"
            // Only a step of 2 is shown as odd or even weeks; the parity of the first week shown
            // picks the string. Other steps fall through and list each week.
            type == PatternType.SPACED && step == 2 -> {
                // For example, indices 0 to 4 show week 1 first, which is odd, so
                // odd_week_description receives "1-5".
                if ((startIndex + 1).isOdd) context.getString(R.string.odd_week_description, "${startIndex + 1}-${endIndex + 1}") else context.getString(R.string.even_week_description,
                        "${startIndex + 1}-${endIndex + 1}")
            }
            else -> {
                buildString {
                    periods.forEachIndexed { index, period ->
                        if (period.length == 1) append(period.start + 1) else append("${period.start + 1}-${period.end + 1}")
                        // The separator goes only between periods, so T,T,F,T renders as "1-2 ,4".
                        if (index != periods.lastIndex) append(" ,")
                    }
                }

            }
        }
    }

    companion object {
        // Keeps the first week only if the course day is not before the start day,
        // and the last week of a full-length array only if the course day is not after the end day
        private fun trimWeekNum(courseTime: CourseTime, scheduleCalculateTimes: ScheduleCalculateTimes): BooleanArray {
            val weekNum = courseTime.weekNum
            val firstDayOfWeek = scheduleCalculateTimes.firstDayOfWeek
            if (weekNum.first()) {
                weekNum[0] = WeekDayConverter.getWeekDay(scheduleCalculateTimes.startDate).orderedValue(firstDayOfWeek) <= courseTime.timeSlot.weekDay.orderedValue(firstDayOfWeek)
            }
            if (weekNum.size == scheduleCalculateTimes.maxWeekNum && weekNum.last()) {
                weekNum[weekNum.lastIndex] = WeekDayConverter.getWeekDay(scheduleCalculateTimes.endDate).orderedValue(firstDayOfWeek) >= courseTime.timeSlot.weekDay.orderedValue(firstDayOfWeek)
            }
            return weekNum
        }

        /**
         * Returns the last index of the run of set flags that begins at start; for example,
         * T,T,T,F from 0 returns 2. The flag at start itself is not checked.
         */
        private fun findSerialLatest(booleanArray: BooleanArray, start: Int): Int {
            var last = start + 1
            while (last < booleanArray.size && booleanArray[last]) last++
            return --last
        }
    }
}
