/*
 * Reports an aborted payment reversal by showing the abort alert on the activity, then dismissing
 * the progress dialog that tracked it.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.material3

import org.jetbrains.anko.alert

class ReversePaymentAbortAlert(private val dialog: ProgressDialog) : (Activity) -> Unit {
    override fun invoke(it: Activity) {
        it.alert(material3, R.string.payment_label_card_reader_abort).show()
        dialog.dismiss()
    }
}
