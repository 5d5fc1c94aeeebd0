/*
 * Sets the contract for remote actions held in RemoteOperation records. Execute sends the action
 * and returns the server reply as a string, and rollback tries to undo it.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation

abstract class Operation {
    @Throws(ApiException::class, KnownStringReceiptException::class)
    abstract fun execute(log: RemoteOperation): String

    @Throws(ApiException::class)
    abstract fun rollback(log: RemoteOperation)
}
