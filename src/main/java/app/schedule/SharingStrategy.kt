/*
 * A SharingStarted subtype whose companion holds shared eager and lazy instances, each turning a
 * subscription-count flow into a flow of sharing commands.
 */
package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

interface SharingStrategy : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    companion object {
        val EAGERLY: SharingStrategy = StartedEagerly()
        val LAZILY: SharingStrategy = StartedLazily()
    }
}
