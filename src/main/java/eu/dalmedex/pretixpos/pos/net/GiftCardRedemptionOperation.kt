/*
 * Posts a gift card value change taken from a RemoteOperation record, and undoes it by posting the
 * same payload with the sign of value flipped. Execute succeeds only on HTTP 200. A conflict whose
 * message mentions credit becomes a receipt error keyed "giftcard_insufficient", and any other
 * conflict is rethrown unchanged.
 */
package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.ConflictApiException
import eu.dalmedex.libpretixsync.api.FinalApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.flatJsonError
import eu.dalmedex.pretixpos.sqldelight.log.RemoteOperation
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

class GiftCardRedemptionOperation(val api: DalmedexApi) : Operation() {
    @Throws(ApiException::class, KnownStringReceiptException::class)
    override fun execute(log: RemoteOperation): String {
        try {
            val res = api.postResource(log.target!!, JSONObject(log.payload), log.idempotencyKey.toString())
            if (res.response.code() == 200) {
                return res.data.toString()
            } else {
                throw FinalApiException(res.data!!.flatJsonError(), null, res.data)
            }
        } catch (e: ConflictApiException) {
            // A null message skips this block and reaches the rethrow below.
            e.message?.let {
                if (it.contains("credit")) {
                    throw KnownStringReceiptException("giftcard_insufficient")
                } else {
                    throw e
                }
            }
            throw e
        }
    }

    @Throws(ApiException::class)
    override fun rollback(log: RemoteOperation) {
        val payload = log.payload
        val json = JSONObject(payload)
        val currentValue = BigDecimal(json.getString("value"))
        // Negation keeps two decimals, e.g. "12.5" becomes -12.500 and then -12.50, which is sent
        // as "-12.50". A negative value turns positive the same way.
        val reverseValue = currentValue.multiply(BigDecimal("-1.00")).setScale(2, RoundingMode.HALF_UP)
        json.put("value", reverseValue.toPlainString())

        // The "-reverse" suffix gives the reversal a key of its own, distinct from the original
        // redemption.
        val res = api.postResource(log.target!!, json, "${log.idempotencyKey}-reverse")
        if (res.response.code() == 200) {
            // pass
        } else {
            throw FinalApiException(res.data!!.flatJsonError(), null, res.data)
        }
    }
}
