/*
 * A course's time slot, location and week flags, with a conflict flag that markConflict sets.
 */
package app.schedule

/**
 * weekNum holds one flag per week of the schedule, from week 1 at index 0.
 */
data class CourseTime(
    var timeId: Long,
    var courseId: Long,
    var weekNum: BooleanArray,
    var timeSlot: TimeSlot,
    var location: String?
) {
    @Transient
    var conflicted = false

    fun markConflict() {
        conflicted = true
    }

    /**
     * Arrays are compared by content, not identity, and conflicted is left out, so a marked time
     * still equals an unmarked copy.
     */
    override fun equals(other: Any?): Boolean =
        other is CourseTime && timeId == other.timeId && courseId == other.courseId &&
                weekNum.contentEquals(other.weekNum) && timeSlot == other.timeSlot && location == other.location

    override fun hashCode(): Int =
        listOf(timeId, courseId, weekNum.contentHashCode(), timeSlot, location).hashCode()
}
