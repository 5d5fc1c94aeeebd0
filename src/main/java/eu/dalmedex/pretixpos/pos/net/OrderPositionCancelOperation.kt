/*
 * Cancels an order position by sending a DELETE to the stored target. Any 2xx status counts as
 * success and returns the reply body as a string. Rollback is empty, so a cancellation stays in
 * place.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation

class OrderPositionCancelOperation(val api: DalmedexApi) : Operation() {
    @Throws(ApiException::class)
    override fun execute(log: RemoteOperation): String {
        val res = api.deleteResource(log.target!!, log.idempotencyKey.toString())
        if (res.response.code() in 200..299) {
            return res.data.toString()
        } else {
            throw FinalApiException(res.data!!.flatJsonError(), null, res.data)
        }
    }

    override fun rollback(log: RemoteOperation) {
        // Nothing we can do
    }
}
