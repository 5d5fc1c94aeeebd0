/*
 * Starts a refund of the fragment's order through the session manager and, once that returns,
 * opens the temporary receipt screen on the UI thread. Errors are reported the same way as in
 * PayOrderTask.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

internal class RefundTask(
    private val orderFragment: OrderDetailsFragment,
    private val dialog: ProgressDialog,
    private val activity: SnackbarActivity?
): Function1<AnkoAsyncContext<OrderDetailsFragment>, Unit> {
    override fun invoke(context: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            orderFragment.posSessionManager.startRefund(orderFragment.order!!)

            orderFragment.requireActivity().runOnUiThread(TemporaryReceiptRunnable(dialog, orderFragment))
        } catch (e: KnownStringReceiptException) {
            orderFragment.requireActivity().runOnUiThread(KnownReceiptErrorRunnable(dialog, activity, e))
        } catch (e: ReceiptException) {
            orderFragment.requireActivity().runOnUiThread(ReceiptErrorRunnable(dialog, activity, e))
        } finally {
            // This task clears the same payOrderRunning flag as PayOrderTask, on success and on
            // failure alike.
            orderFragment.payOrderRunning = false
        }
    }
}
