/*
 * A sharing strategy that ignores subscriptionCount: its command flow is a single START that then
 * completes, so no STOP ever reaches the sharing coroutine.
 */
package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Starts sharing at once and never stops.
 */
class StartedEagerly : SharingStrategy {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)
}
