/*
 * Receives the outcome of fetching a payment intent. On success it hands the intent to the
 * terminal's collectPaymentMethod. On failure it clears the start time, logs a failed EFT_RESULT
 * and closes the activity with an error.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.content.Intent

import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

class StripePaymentIntentCallback(
        val terminal: StripeTerminal
): PaymentIntentCallback {

    override fun onSuccess(paymentIntent: PaymentIntent) {
        terminal.collectPaymentMethod(paymentIntent)
    }

    override fun onFailure(e: TerminalException) {
        terminal.paymentStarted = 0
        terminal.actionLogger.log(
                "EFT_RESULT",
                mapOf(
                        "cls" to StripePaymentIntentCallback::class.java.canonicalName,
                        "status" to "failed",
                        "reason" to "fetchPaymentIntent failed: " + e.message
                )
        )

        terminal.activity.cancelable = null
        terminal.activity.runOnUiThread {
            // Result code 99 and the message extra carry the failure back to the caller, and both
            // this and finishing run on the UI thread.
            terminal.activity.setResult(99, Intent().putExtra("message", terminal.etostring(e)))
            terminal.activity.supportFinishAfterTransition()
        }
    }
}
