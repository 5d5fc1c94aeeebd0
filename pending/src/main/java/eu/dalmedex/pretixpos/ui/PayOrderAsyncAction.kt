/*
 * Runs the fragment's current-receipt handling through posSessionManager and then posts one UI
 * outcome to the main thread. Success posts PayOrderDoneRunnable. KnownStringReceiptException and
 * ReceiptException each post their own error runnable with the progress dialog and activity.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class PayOrderAsyncAction(private val fragment: OrderDetailsFragment,
                          private val pdialog: ProgressDialog,
                          private val activity: SnackbarActivity) :
        (AnkoAsyncContext<OrderDetailsFragment>) -> Unit {

    override fun invoke(async: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            fragment.apply {
                posSessionManager.withCurrentReceipt(CurrentReceiptHandler(fragment))
                // Reached only when withCurrentReceipt returned without throwing.
                requireActivity().runOnUiThread(PayOrderDoneRunnable(pdialog, fragment))
            }
        } catch (e: KnownStringReceiptException) {
            fragment.requireActivity().runOnUiThread(PayOrderKnownErrorRunnable(pdialog, activity, e))
        } catch (e: ReceiptException) {
            fragment.requireActivity().runOnUiThread(PayOrderErrorRunnable(pdialog, activity, e))
        } finally {
            // The finally block also runs when some other exception propagates, so payOrderRunning
            // never stays true after invoke ends.
            fragment.payOrderRunning = false
        }
    }
}
