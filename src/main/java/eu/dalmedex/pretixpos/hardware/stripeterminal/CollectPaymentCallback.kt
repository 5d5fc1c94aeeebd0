/*
 * Turns the result of processing a Stripe payment into the activity's outcome. On success, it
 * builds a JSON object from the PaymentIntent and its charges on the UI thread, logs an ok
 * EFT_RESULT, and hands the JSON to confirmPayment with the terminal's identifier. On failure, it
 * logs the reason, sets result code 99 with a message extra, and finishes the activity. Both paths
 * clear the activity's cancelable field and reset paymentStarted to 0.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.content.Intent

import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.stripeterminal.external.models.TerminalException

import org.json.JSONObject

class CollectPaymentCallback(private val terminal: StripeTerminal) : PaymentIntentCallback {
    override fun onSuccess(paymentIntent: PaymentIntent) {
        // Cleared as soon as a result arrives, before any UI work is queued.
        terminal.activity.cancelable = null
        terminal.activity.runOnUiThread {
            // JSONObject.put with a null value removes the key, so null fields such as a missing
            // statement descriptor simply do not appear.
            val jso = JSONObject()
            jso.put("payment_intent", paymentIntent.id)
            jso.put("payment_method", paymentIntent.paymentMethodId)
            jso.put("amount", paymentIntent.amount)
            jso.put("currency", paymentIntent.currency)
            jso.put("statement_descriptor", paymentIntent.statementDescriptor)
            jso.put("livemode", paymentIntent.livemode)
            jso.put("status", paymentIntent.status)
            // Every charge writes to the same keys, so with several charges the last one's values
            // win, and with no charges these keys are absent.
            for (charge in paymentIntent.charges)  {
                jso.put("captured", charge.captured)
                jso.put("charge_id", charge.id)

                val paymentMethodDetails = charge.paymentMethodDetails

                // Interac details take priority. Any other case, including null details, is
                // labelled CARD_PRESENT, and the receipt then comes from cardPresentDetails if
                // present.
                val receiptDetails = if (paymentMethodDetails?.interacPresentDetails != null) {
                    jso.put("payment_method_type", PaymentMethodType.INTERAC_PRESENT.toString())
                    paymentMethodDetails.interacPresentDetails?.receiptDetails
                } else {
                    jso.put("payment_method_type", PaymentMethodType.CARD_PRESENT.toString())
                    paymentMethodDetails?.cardPresentDetails?.receiptDetails
                }
                // EMV receipt fields are added only when receipt details exist.
                receiptDetails?.let {
                    jso.put("application_preferred_name", it.applicationPreferredName)
                    jso.put("dedicated_file_name", it.dedicatedFileName)
                    jso.put("authorization_response_code", it.authorizationResponseCode)
                    jso.put("application_cryptogram", it.applicationCryptogram)
                    jso.put("terminal_verification_results", it.tvr)
                    jso.put("transaction_status_information", it.tsi)
                }
            }

            terminal.paymentStarted = 0

            terminal.actionLogger.log(
                "EFT_RESULT",
                mapOf(
                    "cls" to javaClass.canonicalName,
                    "status" to "ok"
                )
            )
            terminal.activity.confirmPayment(terminal.identifier, jso)
        }
    }

    override fun onFailure(e: TerminalException) {
        terminal.paymentStarted = 0

        terminal.actionLogger.log(
            "EFT_RESULT",
            mapOf(
                "cls" to javaClass.canonicalName,
                "status" to "failed",
                "reason" to "processPayment failed: " + e.message
            )
        )

        terminal.activity.cancelable = null
        terminal.activity.runOnUiThread {
            // Result code 99 carries the SDK message, or the error code's text when the message is
            // null.
            terminal.activity.setResult(99, Intent().putExtra("message", e.message ?: e.errorCode.toString()))
            terminal.activity.supportFinishAfterTransition()
        }
    }
}
