/*
 * Invoked as a function, starts a card refund on the reader for a stored charge, marks the start
 * time on the shared StripeTerminal and passes the done and failed callbacks to RefundCancelable.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog

import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.RefundParameters

import eu.dalmedex.pretixpos.R

import java.math.BigDecimal
import java.util.Locale

import org.json.JSONObject

internal class ReversePaymentAction(
        val paymentData: JSONObject,
        val amount: BigDecimal,
        val eventCurrency: String,
        private val terminal: StripeTerminal,
        private val activity: Activity,
        private val dialog: ProgressDialog,
        private val done: () -> Unit,
        private val failed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val chargeId = paymentData.getString("charge_id")
        // The amount becomes minor units, so 12.34 gives 1234, and toLong drops any digits past
        // the second decimal; the currency is lowercased.
        val refundParams = RefundParameters.Builder(
                chargeId,
                amount.multiply(BigDecimal("100.00")).toLong(),
                eventCurrency.toLowerCase(Locale.ROOT)
        ).build()

        terminal.paymentStarted = System.currentTimeMillis()
        // The dialog is changed only on the UI thread.
        activity.runOnUiThread {
            dialog.setMessage(activity.getString(R.string.payment_label_card_reader_processing))
        }

        Terminal.getInstance().collectRefundPaymentMethod(
                refundParams,
                RefundCancelable(done, failed, activity, dialog)
        )
    }
}
