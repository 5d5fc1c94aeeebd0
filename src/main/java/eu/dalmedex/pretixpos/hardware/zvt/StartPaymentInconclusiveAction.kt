/*
 * Resolves a payment whose outcome is unclear. If the ZVT service reports that it never connected,
 * the screen ends at once with code 99 and the error text e. Otherwise a custom dialog lets the
 * operator decide. OK logs a manual override with status ok and confirms the payment with source
 * manual. Cancel logs status error and ends the screen with code 99 and the failure text followed
 * by ": " and e.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.Button

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.ui.PaymentActivity

import org.json.JSONObject

internal class StartPaymentInconclusiveAction(
    private val terminal: ZVTTerminal,
    private val e: String
) : (PaymentActivity) -> Unit {

    @SuppressLint("InflateParams")
    override fun invoke(it: PaymentActivity) {
        // A null zvtService makes this comparison false, so in that case the override dialog is
        // shown rather than ending the screen immediately.
        if (terminal.activity.zvtService?.hasBeenConnected == false) {
            terminal.activity.setResult(99, Intent().putExtra("message", e))
            terminal.activity.supportFinishAfterTransition()
            return
        }

        // The layout is inflated with a null parent, which the SuppressLint above permits, and the
        // dialog hosts the resulting view.
        val dialogView = it.layoutInflater.inflate(eu.dalmedex.pretixpos.R.layout.dialog_payment_inconclusive, null)
        val okbtn = dialogView.findViewById<Button>(eu.dalmedex.pretixpos.R.id.buttonOK)
        val cancelbtn = dialogView.findViewById<Button>(eu.dalmedex.pretixpos.R.id.buttonCancel)
        val alertDialog = MaterialAlertDialogBuilder(it)
            .setView(dialogView)
            .create()
        okbtn.setOnClickListener {
            terminal.actionLogger.log(
                "EFT_RESULT_MANUAL_OVERRIDE",
                mapOf(
                    "cls" to terminal::class.java.canonicalName,
                    "status" to "ok"
                )
            )
            alertDialog.dismiss()
            val pdata = JSONObject().apply {
                put("source", "manual")
            }
            // The confirmation is posted to the terminal activity's UI thread after the dialog has
            // been dismissed.
            terminal.activity.runOnUiThread {
                terminal.activity.confirmPayment(terminal.identifier, pdata)
            }
        }
        cancelbtn.setOnClickListener {
            terminal.actionLogger.log(
                "EFT_RESULT_MANUAL_OVERRIDE",
                mapOf(
                    "cls" to terminal::class.java.canonicalName,
                    "status" to "error"
                )
            )
            // cancel() also fires any cancel listener, but none is set on this dialog.
            alertDialog.cancel()
            terminal.activity.setResult(
                99,
                Intent()
                    .putExtra(
                        "message",
                        terminal.activity.getString(eu.dalmedex.pretixpos.R.string.payment_label_card_reader_failed) + ": " + e
                    )
            )
            terminal.activity.supportFinishAfterTransition()
        }
        alertDialog.show()
    }
}
