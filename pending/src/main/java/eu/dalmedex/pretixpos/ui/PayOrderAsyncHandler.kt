/*
 * Runs the pay-order work as an Anko async body: it hands a PayOrderReceiptCallback to the
 * fragment's posSessionManager.withCurrentReceipt, then posts a runnable to the UI thread that
 * either opens the temporary receipt screen or shows an error snackbar.
 * KnownStringReceiptException is checked first, so it gets the localized-message runnable instead
 * of the generic one.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import org.jetbrains.anko.AnkoAsyncContext

class PayOrderAsyncHandler(
    private val fragment: OrderDetailsFragment,
    private val pdialog: ProgressDialog, private val snackbarActivity: SnackbarActivity
) : Function1<AnkoAsyncContext<OrderDetailsFragment>, Unit> {
    override fun invoke(it: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            fragment.posSessionManager.withCurrentReceipt(PayOrderReceiptCallback(fragment))
            fragment.requireActivity().runOnUiThread(
                PayOrderSuccessRunnable(
                    pdialog,
                    fragment
                )
            )
        } catch (e: KnownStringReceiptException) {
            fragment.requireActivity().runOnUiThread(
                PayOrderKnownErrorRunnable(
                    pdialog, snackbarActivity, e
                )
            )
        } catch (e: ReceiptException) {
            fragment.requireActivity().runOnUiThread(
                PayOrderErrorRunnable(
                    pdialog, snackbarActivity, e
                )
            )
        } finally {
            // Cleared even when some other exception escapes, since finally runs before it
            // propagates, so a new payment can be started afterwards.
            fragment.payOrderRunning = false
        }
    }
}
