/*
 * Background task that starts a refund of the fragment's order. On success it closes the progress
 * dialog and opens the temporary receipt screen on the UI thread. On a receipt exception it closes
 * the dialog and shows the error in a snackbar, and messages of known-string errors are resolved
 * through the string provider. The finally block resets payOrderRunning in every case, even when
 * another exception escapes.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException

import org.jetbrains.anko.AnkoAsyncContext

internal class RefundOrderTask(
    private val fragment: OrderDetailsFragment,
    private val dialog: ProgressDialog,
    private val snackbarActivity: SnackbarActivity?
) : (AnkoAsyncContext<OrderDetailsFragment>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            fragment.posSessionManager.startRefund(fragment.order!!)
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                fragment.temporaryReceiptLauncher.launch(
                    Intent(fragment.requireActivity(), TemporaryReceiptActivity::class.java)
                )
            }
        } catch (e: KnownStringReceiptException) {
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                snackbarActivity?.snackbar(e.getMessage(posDeps.stringProvider))
            }
        } catch (e: ReceiptException) {
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                snackbarActivity?.snackbar(e.message)
            }
        } finally {
            fragment.payOrderRunning = false
        }

    }

}
