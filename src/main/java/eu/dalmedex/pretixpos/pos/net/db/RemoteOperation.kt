/*
 * Describes a stored remote operation: timestamps, target, payload, state, idempotency key,
 * nullable response and receipt id.
 */
package eu.dalmedex.pretixpos.pos.net.db

import java.sql.Timestamp
import java.util.UUID

interface RemoteOperation {
    val id: Long

    var created: Timestamp
    var updated: Timestamp

    var operation: String

    var idempotencyKey: UUID

    var target: String

    var payload: String

    var state: String

    var response: String?

    var receiptId: Long
}
