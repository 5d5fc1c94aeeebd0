/*
 * Cancels one OrderPosition of the fragment's current order through
 * OrderOperationManager.cancelTicket on a background worker. It then switches to the UI thread to
 * dismiss pdialog and either refresh the view or report the error. The order is read from the
 * fragment only when invoke runs, not at construction, while the position and dialog are fixed by
 * the constructor.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.OrderOperationManager
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps

import com.google.android.material.snackbar.Snackbar

import io.sentry.Sentry

// Cancels a single ticket of the order in the background and reloads the fragment on success.
class CancelTicketAsync(val oom: OrderOperationManager, val fragment: OrderDetailsFragment, val pos: OrderPosition, val pdialog: ProgressDialog)
    : (AnkoAsyncContext<OrderDetailsFragment>) -> Unit {
    override fun invoke(me: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            val order = fragment.order!!
            oom.cancelTicket(order, pos)
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                val binding = fragment.binding
                // The order is unbound before load() is called, so the binding no longer holds the
                // order object from before the cancellation.
                binding!!.order = null
                fragment.load()
            }
        } catch (e: ReceiptException) {
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                Snackbar.make(
                        fragment.requireView().findViewById(R.id.fragment_order_detail),
                        e.message, Snackbar.LENGTH_LONG
                ).show()
            }
        } catch (e: KnownStringReceiptException) {
            // For this exception type, the text comes from getMessage with posDeps.stringProvider,
            // not from e.message as in the branch above.
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                Snackbar.make(
                        fragment.requireView().findViewById(R.id.fragment_order_detail),
                        e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            // Unexpected errors are sent to Sentry and printed on the worker thread. The user only
            // sees the generic error_unknown_exception text.
            Sentry.capture(e)
            e.printStackTrace()
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                Sentry.capture(e)
                Snackbar.make(
                        fragment.requireView().findViewById(R.id.fragment_order_detail),
                        R.string.error_unknown_exception, Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }
}
