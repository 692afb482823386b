/*
 * Maps each emitted bundle list to its courses and forwards that list downstream.
 */
package app.schedule

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector constructor(
    private val downstream: FlowCollector<List<Course>>
): FlowCollector<List<CourseBundle>> {
    override suspend fun emit(value: List<CourseBundle>) {
        downstream.emit(value.map {
            // fit is applied to each bundle's own course object with its courseTimes, and that
            // same instance is emitted.
            it.course.apply {
                fit(it.courseTimes)
            }
        })
    }
}
