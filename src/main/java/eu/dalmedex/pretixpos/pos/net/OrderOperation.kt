/*
 * Creates an order from a RemoteOperation record, and on rollback cancels that order and records a
 * completed refund for its full total. Execute accepts only HTTP 201 and otherwise throws with the
 * flattened error body. Rollback reads the order code and total from the reply saved in
 * log.response, and does nothing when there is no reply or no code. Both rollback URLs are built
 * from the configured event slug and the order code.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class OrderOperation(val api: DalmedexApi) : Operation() {
    @Throws(ApiException::class)
    override fun execute(log: RemoteOperation): String {
        val res = api.postResource(log.target!!, JSONObject(log.payload), log.idempotencyKey.toString())
        if (res.response.code() == 201) {
            return res.data.toString()
        } else if (res.data!!.has("positions")) {
            throw FinalApiException(res.data!!.flatJsonError(), null, res.data)
        } else {
            throw FinalApiException(res.data!!.flatJsonError(), null, res.data)
        }
    }

    @Throws(ApiException::class)
    override fun rollback(log: RemoteOperation) {
        val response = log.response
        val obj = if (response != null && !response.isBlank()) JSONObject(response) else null
        if (obj != null && obj.has("code")) {
            val code = obj.getString("code")
            val total = obj.getString("total")
            // Cancellation must succeed with HTTP 200 before the refund is tried. A failure throws
            // here, so no refund is posted.
            val res = api.postResource(api.eventResourceUrl(getPosDeps().appConfig.eventSlug!!, "orders") +  code + "/mark_canceled/", JSONObject(), "${log.idempotencyKey}-cancel")
            if (res.response.code() == 200) {
                // pass
            } else {
                throw FinalApiException(res.data!!.flatJsonError(), null, res.data)
            }

            val refund = JSONObject()
            refund.put("state", "done")
            refund.put("source", "admin")
            refund.put("amount", total)
            refund.put("payment", JSONObject.NULL)

            val tz: TimeZone = TimeZone.getTimeZone("UTC")
            // Formats the current time in UTC as yyyy-MM-dd'T'HH:mm:ss with a literal trailing Z
            // and no milliseconds.
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            df.timeZone = tz
            refund.put("execution_date", df.format(Date()))

            refund.put("provider", "boxoffice")
            // The "-cancel" and "-refund" suffixes give each rollback request its own key derived
            // from the original. The refund counts as done only on HTTP 201.
            val res2 = api.postResource(api.eventResourceUrl(getPosDeps().appConfig.eventSlug!!, "orders") + code + "/refunds/", refund, "${log.idempotencyKey}-refund")
            if (res2.response.code() == 201) {
                // pass
            } else {
                throw FinalApiException(res2.data!!.flatJsonError(), null, res2.data)
            }
        }
    }
}
