/*
 * Settles a card payment whose outcome is unclear. If the service reports it was never connected,
 * the activity ends with result 99 and the raw error text. Otherwise the operator decides in a
 * dialog: OK confirms the payment with source "manual", and Cancel ends with result 99 and a
 * failure message. Both choices are logged as manual overrides.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.PaymentActivity
import org.jetbrains.anko.alert
import org.json.JSONObject

class StartPaymentInconclusive constructor(private val terminal: ZVTTerminal, private val e: String) : (PaymentActivity) -> Unit {
    override fun invoke(activity: PaymentActivity) {
        // Only an explicit false ends here; a null zvtService or true goes on to the dialog.
        if (terminal.activity.zvtService?.hasBeenConnected == false) {
            terminal.activity.setResult(99, Intent().putExtra("message", e))
            terminal.activity.supportFinishAfterTransition()
            return
        }

        // lateinit lets the button listeners built inside the alert block refer to the dialog that
        // show() returns later.
        lateinit var dialog: DialogInterface
        dialog = activity.alert {
            val v = activity.layoutInflater.inflate(R.layout.dialog_payment_inconclusive, null)

            val ok = v.findViewById<Button>(R.id.buttonOK)
            val cancel = v.findViewById<Button>(R.id.buttonCancel)

            ok.setOnClickListener {
                terminal.actionLogger.log("EFT_RESULT_MANUAL_OVERRIDE", mapOf("cls" to terminal.javaClass.canonicalName, "status" to "ok"))
                dialog.dismiss()
                val pdata = JSONObject()
                pdata.put("source", "manual")
                terminal.activity.runOnUiThread {
                    terminal.activity.confirmPayment(terminal.identifier, pdata)
                }
            }
            cancel.setOnClickListener {
                terminal.actionLogger.log("EFT_RESULT_MANUAL_OVERRIDE", mapOf("cls" to terminal.javaClass.canonicalName, "status" to "error"))
                dialog.cancel()
                terminal.activity.setResult(99,
                        Intent().putExtra("message", terminal.activity.getString(R.string.payment_label_card_reader_failed) + ": " + e))
                terminal.activity.supportFinishAfterTransition()
            }

            customView = v
        }.show()
    }
}
