/*
 * Reports an aborted close-session run by showing the abort alert on the activity, then dismissing
 * the progress dialog.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import eu.dalmedex.pretixpos.R

import org.jetbrains.anko.alert

class CloseSessionAbortAlert(private val dialog: ProgressDialog) : (Activity) -> Unit {
    override fun invoke(it: Activity) {
        it.alert(R.string.payment_label_card_reader_abort).show()
        dialog.dismiss()
    }
}
