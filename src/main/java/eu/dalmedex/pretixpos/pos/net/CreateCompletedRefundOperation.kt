/*
 * Posts a refund stored in a RemoteOperation record, and on rollback offsets it by posting a
 * confirmed payment of the same amount. Execute accepts only HTTP 201. Rollback needs the refund
 * JSON that execute saved in log.response, and does nothing without it or without a local_id.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import org.json.JSONObject
import kotlin.text.Regex

class CreateCompletedRefundOperation(val api: DalmedexApi) : Operation() {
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
            // Uses the refund's own info object if it has one, or else creates one and attaches it
            // to obj. It then tags the object with the refund's local_id so the payment points
            // back to what it reverses.
            val info: JSONObject = obj.optJSONObject("info") ?: JSONObject().also { obj.put("info", it) }
            info.put("reversal_of_refund", obj.getLong("local_id"))

            val payment = JSONObject()
            payment.put("provider", "boxoffice")
            payment.put("info", info)
            payment.put("state", "confirmed")
            payment.put("amount", obj.getString("amount"))
            // The trailing "/refunds/" of the target becomes "/payments/", e.g.
            // ".../orders/ABC12/refunds/" becomes ".../orders/ABC12/payments/". The suffixed key
            // keeps this request apart from the original refund, and HTTP 200 or 201 both count as
            // success.
            val res2 = api.postResource(log.target!!.replace(Regex("/refunds/$"), "/payments/"), payment, "${log.idempotencyKey}-reverse-as-payment")
            if (res2.response.code() != 200 && res2.response.code() != 201) {
                throw FinalApiException(res2.data!!.flatJsonError(), null, res2.data)
            }
        }
    }
}
