/*
 * Runs a whole-order cancellation through OrderOperationManager away from the UI thread and
 * reports the result on the UI thread. The class is itself a function of AnkoAsyncContext, so an
 * instance can be passed wherever such a block is run. invoke makes the blocking cancelOrder call,
 * then posts a runnable that dismisses pdialog and either reloads the fragment or shows a
 * Snackbar. Each of the four outcomes dismisses the dialog.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.OrderOperationManager
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps

import com.google.android.material.snackbar.Snackbar

import io.sentry.Sentry

// Cancels the whole order in the background and reloads the fragment on success.
class CancelOrderAsync(val oom: OrderOperationManager, val fragment: OrderDetailsFragment, val pdialog: ProgressDialog)
    : (AnkoAsyncContext<OrderDetailsFragment>) -> Unit {
    override fun invoke(me: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            // If the order is null, this throws NullPointerException. The generic Exception branch
            // catches it and reports it as an unknown error.
            val order = fragment.order!!
            oom.cancelOrder(order)
            // Views may only be touched on the UI thread. When invoke runs on a worker thread,
            // this runnable runs later, so anything it throws (a null binding, for example) is not
            // caught by the handlers below.
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                val binding = fragment.binding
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
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                Snackbar.make(
                        fragment.requireView().findViewById(R.id.fragment_order_detail),
                        e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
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
