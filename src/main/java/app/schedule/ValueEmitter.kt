/*
 * A cold flow that emits its single stored value once to each collector and then completes.
 */
package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueEmitter(
    private val value: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(value)
    }
}
