package app.schedule

import io.ktor.utils.io.core.ByteReadPacketBase
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.core.internal.DangerousInternalIoApi
import io.ktor.utils.io.pool.ObjectPool

/**
 * Adds nothing of its own and forwards head, length and pool straight to ByteReadPacketBase.
 */
@OptIn(DangerousInternalIoApi::class)
abstract class ByteReadPacketPlatformBase(head: ChunkBuffer, length: Long, pool: ObjectPool<ChunkBuffer>) :
    ByteReadPacketBase(head, length, pool)
