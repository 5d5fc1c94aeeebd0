/*
 * Records a payment on an order from a RemoteOperation record, and on rollback posts a completed
 * refund of the same amount. Execute accepts only HTTP 201. Rollback needs the payment JSON saved
 * in log.response with a local_id, and otherwise does nothing.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.pos.receipts.df
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import org.json.JSONObject
import java.util.Date
import kotlin.text.Regex

class OrderPayOperation(val api: DalmedexApi) : Operation() {
    @Throws(ApiException::class)
    override fun execute(log: RemoteOperation): String {
        val res = api.postResource(log.target!!, JSONObject(log.payload), log.idempotencyKey.toString())
        if (res.response.code() == 201) {
            return res.data.toString()
        } else {
            throw FinalApiException(res.data!!.flatJsonError(), null, res.data)
        }
    }

    @Throws(ApiException::class)
    override fun rollback(log: RemoteOperation) {
        val response = log.response
        val obj = if (response != null && !response.isBlank()) JSONObject(response) else null
        if (obj != null && obj.has("local_id")) {
            val local_id = obj.getLong("local_id")
            val amount = obj.getString("amount")
            val refund = JSONObject()
            // These flags ask for the order to be marked pending rather than refunded once the
            // refund is posted.
            refund.put("mark_refunded", false)
            refund.put("mark_pending", true)
            refund.put("state", "done")
            refund.put("source", "admin")
            refund.put("amount", amount)
            refund.put("payment", JSONObject.NULL)
            refund.put("execution_date", df.format(Date()))
            refund.put("provider", "boxoffice")
            // The trailing "/payments/" of the target becomes "/refunds/", e.g.
            // ".../orders/ABC12/payments/" becomes ".../orders/ABC12/refunds/". Only HTTP 201
            // counts as success.
            val res2 = api.postResource(log.target!!.replace(Regex("/payments/$"), "/refunds/"), refund, "${log.idempotencyKey}-refund")
            if (res2.response.code() == 201) {
                // pass
            } else {
                throw FinalApiException(res2.data!!.flatJsonError(), null, res2.data)
            }
        }
    }

}
