/*
 * Validates a new course and marks conflicts among the times of a set of courses. validateCourse
 * returns the first problem it finds, in this order: blank name, no times, overlap between two of
 * its own times, overlap with another course. It returns null when none applies. markConflicts
 * first checks every time against the number of periods, then flags overlapping times.
 */
package app.schedule

object ScheduleValidator {
    fun validateCourse(
        newCourse: Course,
        otherCourses: List<Course>
    ): CourseValidationError? {
        return when {
            newCourse.name.isBlank() -> CourseValidationError.Type.COURSE_NAME_EMPTY.create()
            newCourse.times.isEmpty() -> CourseValidationError.Type.COURSE_TIME_LIST_EMPTY.create()
            else -> run {
                // Each pair is tested once with i below j, and positions are reported 1-based. For
                // example, with three times the pairs are checked as (1,2), (1,3), (2,3).
                for (i in 0..newCourse.times.lastIndex) {
                    val time1 = newCourse.times[i]
                    for (j in (i + 1)..newCourse.times.lastIndex) {
                        if (time1 intersect newCourse.times[j]) {
                            return CourseValidationError.Type.COURSE_TIME_INNER_CONFLICT_ERROR.create(
                                i + 1,
                                j + 1
                            )
                        }
                    }
                }
                null
            }.apply {
                // apply is attached only to the inner-conflict branch, so this check runs only
                // after that branch found nothing. The return inside exits validateCourse itself.
                if (this == null) {
                    for (otherCourse in otherCourses) {
                        for (otherTime in otherCourse.times) {
                            for ((index, time) in newCourse.times.withIndex()) {
                                if (time intersect otherTime) {
                                    // Other courses are the outer loop, so the first conflicting
                                    // course in list order is named, together with the 1-based
                                    // index of the new time.
                                    return CourseValidationError.Type.COURSE_TIME_OTHERS_CONFLICT_ERROR.create(
                                        index + 1,
                                        otherCourse.name
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun markConflicts(
        scheduleTimes: List<Period>,
        courses: List<Course>
    ): Boolean {
        // All courses' times are flattened into one list, so overlaps are found across courses as
        // well as within one.
        val times = mutableListOf<CourseTime>().apply {
            courses.forEach {
                addAll(it.times)
            }
        }
        // classEndTime must not exceed the number of schedule periods.
        val maxCourseNum = scheduleTimes.size
        times.forEach {
            // Any time whose last class lies beyond the schedule's periods aborts before anything
            // is marked.
            if (it.timeSlot.classEndTime > maxCourseNum) {
                throw ScheduleException.Type.MAX_COURSE_NUM_ERROR.make(null)
            }
        }
        var conflicted = false
        for (i in 0..times.lastIndex) {
            val time1 = times[i]
            for (j in (i + 1)..times.lastIndex) {
                val time2 = times[j]
                if (time1 intersect time2) {
                    conflicted = true
                    // Only the later time of each overlapping pair is marked. For example, if A, B
                    // and C all overlap, B and C are marked and A is not.
                    time2.markConflict()
                }
            }
        }
        return conflicted
    }
}
