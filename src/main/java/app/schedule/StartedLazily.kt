package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Starts sharing when the first subscriber appears and never stops.
 */
class StartedLazily : SharingStrategy {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        subscriptionCount.first { it > 0 }
        emit(SharingCommand.START)
    }
}
