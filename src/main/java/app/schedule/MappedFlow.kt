/*
 * Adapts a flow of course bundle lists into a flow of course lists by collecting upstream through
 * MappedFlowCollector.
 */
package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow constructor(
    private val upstream: Flow<List<CourseBundle>>
): Flow<List<Course>> {
    override suspend fun collect(collector: FlowCollector<List<Course>>) {
        upstream.collect(MappedFlowCollector(collector))
    }
}
