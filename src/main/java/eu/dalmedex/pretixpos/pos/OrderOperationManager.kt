/*
 * Performs server-side order changes through the API and computes outstanding balances from stored
 * order JSON. cancelOrder and cancelTicket refuse paid or canceled orders, log the action and send
 * the request. They turn any unexpected status into a ReceiptException built from the response
 * body. patchTicket first uploads local answer files and rewrites those answers before sending the
 * patch. getPendingTotal works from the order's locally stored JSON without calling the API.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import java.io.File
import java.math.BigDecimal
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OrderOperationManager(
    private val api: DalmedexApi,
    private val actionLogger: ActionLogger
) {
    @Throws(ApiException::class, ReceiptException::class)
    fun cancelOrder(order: Order) {
        // Paid orders must go through a refund instead, so cancellation stops here before any
        // logging or request.
        if (order.status == Order.Status.PAID) {
            throw ReceiptException("Order is paid, please perform a refund.")
        }

        if (order.status == Order.Status.CANCELED) {
            throw ReceiptException("Order is canceled already.")
        }

        actionLogger.log("ORDER_CANCEL", mapOf("order" to (order.code ?: "null")));

        val body = JSONObject();
        body.put("send_email", false)

        val resp = api.postResource(
            api.eventResourceUrl(posDeps.appConfig.eventSlug!!, "orders") + order.code + "/mark_canceled/",
            body
        )

        // Only 200 counts as success; any other code logs the response body and throws its
        // flattened message.
        if (resp.response.code == 200) {
            actionLogger.log("ORDER__CANCEL_DONE", mapOf())
        } else {
            actionLogger.log("ORDER_CANCEL_ERROR", mapOf("error" to resp.data!!));
            throw ReceiptException(flatJsonError(resp.data!!))
        }
    }

    @Throws(ApiException::class, ReceiptException::class)
    fun cancelTicket(order: Order, position: OrderPosition) {
        if (order.status == Order.Status.PAID) {
            throw ReceiptException("Order is paid, please perform a refund.")
        }

        if (order.status == Order.Status.CANCELED) {
            throw ReceiptException("Order is canceled already.")
        }

        // When the order has a single position, removing it means cancelling the whole order.
        // cancelOrder handles that case with its own checks and endpoint.
        if (order.getPositions().size == 1) {
            cancelOrder(order)
            return
        }

        actionLogger.log("ORDER_POSITION_CANCEL", mapOf("order" to (order.code ?: "null"), "position" to position.positionId));

        val resp = api.deleteResource(
            api.eventResourceUrl(posDeps.appConfig.eventSlug!!, "orderpositions") + position.serverId + "/"
        )

        // The delete endpoint signals success with 204, not 200.
        if (resp.response.code == 204) {
            actionLogger.log("ORDER_POSITION_CANCEL_DONE", mapOf())
        } else {
            actionLogger.log("ORDER_POSITION_CANCEL_ERROR", mapOf("error" to resp.data!!));
            throw ReceiptException(flatJsonError(resp.data!!))
        }
    }

    @Throws(ApiException::class, ReceiptException::class)
    fun patchTicket(order: Order, position: OrderPosition, patchBody: JSONObject) {
        if (order.status == Order.Status.CANCELED) {
            throw ReceiptException("Order is canceled already.")
        }

        actionLogger.log("ORDER_POSITION_PATCH", mapOf("order" to (order.code ?: "null"), "position" to position.positionId));
        // Must run before the patch: it replaces local file answers in this same JSON array with
        // the upload results, so the server receives those instead of device paths. A missing
        // answers key throws JSONException.
        uploadFiles(patchBody.getJSONArray("answers"))
        val resp = api.patchResource(
            api.eventResourceUrl(posDeps.appConfig.eventSlug!!, "orderpositions") + position.serverId + "/",
            patchBody
        )

        // Unlike the cancel methods, a failed patch throws without writing an error log entry.
        if (resp.response.code != 200) {
            throw ReceiptException(flatJsonError(resp.data!!))
        }
    }

    /**
     * The pending amount is the total minus confirmed or refunded payments, plus done, in-transit
     * or created refunds; a canceled order ("c") starts from zero. For example, total 50, a
     * confirmed payment of 50 and a done refund of 20 give 20, or -30 if the order is canceled.
     * Returns null only on malformed JSON; other errors propagate.
     */
    fun getPendingTotal(order: Order): BigDecimal? {
        try {
            val orderJson =
                JSONObject((posDeps.db.orderQueries.selectById(order.id).executeAsOne().json_data!!))
            var pendingTotal = BigDecimal(orderJson.getString("total"))
            if (orderJson.getString("status") == "c") {
                pendingTotal = BigDecimal.ZERO
            }

            var otherPayments = BigDecimal.ZERO
            val paymentsArr: JSONArray = orderJson.getJSONArray("payments")
            for (i in 0 until paymentsArr.length()) {
                val payment: JSONObject = paymentsArr.getJSONObject(i)
                val paymentState: String = payment.getString("state")
                if (paymentState.matches("^(confirmed|refunded)$".toRegex())) {
                    otherPayments = otherPayments.add(BigDecimal(payment.getString("amount")))
                }
            }

            var otherRefunds = BigDecimal.ZERO
            val refundArr: JSONArray = orderJson.getJSONArray("refunds")
            for (i in 0 until refundArr.length()) {
                val refund: JSONObject = refundArr.getJSONObject(i)
                val refundState: String = refund.getString("state")
                if (refundState.matches("^(done|transit|created)$".toRegex())) {
                    otherRefunds = otherRefunds.add(BigDecimal(refund.getString("amount")))
                }
            }

            return pendingTotal.subtract(otherPayments).add(otherRefunds)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    @Throws(ApiException::class)
    private fun uploadFiles(answers: JSONArray) {
        for (i in 0 until answers.length()) {
            val answ = answers.getJSONObject(i);
            val uri = answ.getString("answer");
            if (uri.startsWith("file:///")) {
                val file = File(uri.substring("file://".length));
                // The media type comes from the text after the last dot, and matching is
                // case-sensitive, so a .JPG file is sent as application/unknown.
                val mt = when (uri.split(".").last()) {
                    "png" -> "image/png".toMediaTypeOrNull()!!
                    "jpg" -> "image/jpeg".toMediaTypeOrNull()!!
                    "jpeg" -> "image/jpeg".toMediaTypeOrNull()!!
                    "gif" -> "image/gif".toMediaTypeOrNull()!!
                    "pdf" -> "application/pdf".toMediaTypeOrNull()!!
                    else -> "application/unknown".toMediaTypeOrNull()!!
                }
                val newUri = api.uploadFile(file, mt, uri.split("/").last())
                answ.put("answer", newUri)
            }
        }
    }
}
