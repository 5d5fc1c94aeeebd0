/*
 * Creates a null receipt in the background, refreshes the main screen, and prints the receipt when
 * printing is enabled. In forced mode it first tries to reload a missing or not-ready signature
 * provider and ignores any failure. Errors during creation are unwrapped from the transaction
 * rollback, then shown in a dialog after the progress dialog is dismissed. The print result goes
 * to NullReceiptResultReceiver, which marks the receipt as printed.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.ui.utils.printReceipt
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

import io.requery.RollbackException

class CreateNullReceiptAction(private val forced: Boolean, private val activity: MainActivity, private val pdialog: ProgressDialog) : Function1<AnkoAsyncContext<MainActivity>, Unit> {
    override fun invoke(_ctx: AnkoAsyncContext<MainActivity>) {
        // The forced flag has two effects: it triggers the signature provider reload and it is
        // passed on to nullReceipt.
        if (forced) {
            try {
                val provider = posDeps.signatureProviderHolder.getSignatureProvider()
                if (provider == null || !provider.isReady) {
                    // The timestamp is recorded before the reload, so it stays set even if the
                    // reload throws and the catch below swallows the error.
                    activity.signatureProviderLastAutoReload = System.currentTimeMillis()
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                }
            } catch (e: Exception) {
                // reload failures are ignored here
            }
        }
        try {
            val receipt = try {
                posDeps.posSessionManager.nullReceipt(
                    activity.getString(R.string.sale_text_null), forced
                )
            } catch (e: RollbackException) {
                // unwrap the transaction error so the handlers below see the real cause
                throw e.cause ?: e
            }
            val dialog = pdialog
            // The dialog is dismissed and the screen reloaded before printing starts, so the
            // receipt already exists even if printing fails afterwards.
            activity.runOnUiThread {
                dialog.dismiss()
                activity.reload()
            }

            if (activity.conf.receiptPrintEnabled) {
                // The receiver is handed to the print call and reports the result later,
                // independently of this method.
                val o = NullReceiptResultReceiver(activity, receipt)
                try {
                    printReceipt(activity, receipt, o)
                } catch (e: KnownStringReceiptException) {
                    // Only known-string print errors are caught here, and they show a snackbar;
                    // any other exception from printReceipt goes to the outer generic handler.
                    activity.runOnUiThread {
                        activity.snackbar(e.getMessage(posDeps.stringProvider))
                    }
                }
            }
            return
        } catch (e: ReceiptException) {
            val dialog = pdialog
            activity.runOnUiThread {
                dialog.dismiss()
                MaterialAlertDialogBuilder(activity)
                    .setMessage(e.message)
                    .show()
            }
        } catch (e: KnownStringReceiptException) {
            val dialog = pdialog
            activity.runOnUiThread {
                dialog.dismiss()
                MaterialAlertDialogBuilder(activity)
                    .setMessage(e.getMessage(posDeps.stringProvider))
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val dialog = pdialog
            activity.runOnUiThread {
                dialog.dismiss()
                MaterialAlertDialogBuilder(activity)
                    .setMessage(R.string.error_unknown_exception)
                    .show()
            }
        }
    }
}
