package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * Turns the live subscriber count into sharing commands; two shared instances are provided.
 */
interface ChannelFactory : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    companion object {
        val FIRST_IMPL: ChannelFactory = FirstChannelFactory()
        val SECOND_IMPL: ChannelFactory = SecondChannelFactory()
    }
}
