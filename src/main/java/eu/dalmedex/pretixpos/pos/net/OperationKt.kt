/*
 * Maps a stored operation name to a new handler bound to the given API. Each call builds a fresh
 * instance, and any name outside the five listed raises a plain Exception.
 */
@file:JvmName("OperationKt")

package eu.dalmedex.pretixpos.pos.net

import eu.dalmedex.libpretixsync.api.DalmedexApi

@Throws(Exception::class)
fun getOperation(api: DalmedexApi, opName: String) : Operation {
    return when (opName) {
        "cancel_orderposition" -> OrderPositionCancelOperation(api)
        "order" -> OrderOperation(api)
        "order_pay" -> OrderPayOperation(api)
        "giftcard_redemption" -> GiftCardRedemptionOperation(api)
        "create_completed_refund" -> CreateCompletedRefundOperation(api)
        else -> throw Exception("Unknown operation")
    }
}
