/*
 * Converts UUIDs to a 16-byte big-endian array, most significant half first, and back by reading
 * two longs in the same order.
 */
package eu.dalmedex.pretixpos.database

import app.cash.sqldelight.ColumnAdapter
import java.nio.ByteBuffer
import java.util.UUID

class UuidAdapter : ColumnAdapter<UUID, ByteArray> {
    override fun decode(databaseValue: ByteArray): UUID {
        val buffer = ByteBuffer.wrap(databaseValue)
        // Input shorter than 16 bytes makes ByteBuffer throw BufferUnderflowException.
        val high = buffer.long
        val low = buffer.long
        return UUID(high, low)
    }

    override fun encode(value: UUID): ByteArray {
        val buffer = ByteBuffer.wrap(ByteArray(16)).apply {
            putLong(value.mostSignificantBits)
            putLong(value.leastSignificantBits)
        }
        return buffer.array()
    }
}
