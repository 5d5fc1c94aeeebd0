/*
 * Adds a pay-order line for the fragment's order to the current receipt, then opens the temporary
 * receipt screen. Receipt failures dismiss the progress dialog and are reported through a snackbar
 * runnable instead.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

internal class PayOrderTask(
    private val orderFragment: OrderDetailsFragment,
    private val dialog: ProgressDialog,
    private val activity: SnackbarActivity?
) : Function1<AnkoAsyncContext<OrderDetailsFragment>, kotlin.Unit> {
    override fun invoke(context: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            // An exception thrown while adding the line skips the launch below, because the UI
            // runnable is posted only after this call returns.
            orderFragment.posSessionManager.withCurrentReceipt { rw: ReceiptWrapper ->
                rw.addPayOrder(orderFragment.order!!, orderFragment.getString(R.string.sale_text_pay_order))
            }

            orderFragment.requireActivity().runOnUiThread(Runnable {
                dialog.dismiss()
                orderFragment.temporaryReceiptLauncher.launch(
                    Intent(
                        orderFragment.requireActivity(),
                        TemporaryReceiptActivity::class.java
                    )
                )
            })
        } catch (e: KnownStringReceiptException) {
            orderFragment.requireActivity().runOnUiThread(KnownReceiptErrorRunnable(dialog, activity, e))
        } catch (e: ReceiptException) {
            orderFragment.requireActivity().runOnUiThread(ReceiptErrorRunnable(dialog, activity, e))
        } finally {
            // Runs on every exit, including exceptions not caught here. Because runOnUiThread may
            // post its runnable for later, the flag can be cleared before the dialog is dismissed.
            orderFragment.payOrderRunning = false
        }
    }
}
