/*
 * Sends the changes in jPatch for one OrderPosition through OrderOperationManager.patchTicket on a
 * background worker and reports the result on the UI thread. invoke reads the fragment's current
 * order, makes the blocking patch call, then posts a runnable that dismisses pdialog. On success
 * it clears and reloads the order view. On failure it shows a Snackbar, and the message depends on
 * which catch branch first matches the thrown exception.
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

import org.json.JSONObject

// Applies a JSON patch to a ticket in the background and reloads the fragment on success.
class ChangeDataAsync(val oom: OrderOperationManager, val fragment: OrderDetailsFragment, val pos: OrderPosition,
                      val jPatch: JSONObject, val pdialog: ProgressDialog)
    : (AnkoAsyncContext<OrderDetailsFragment>) -> Unit {
    override fun invoke(me: AnkoAsyncContext<OrderDetailsFragment>) {
        try {
            val order = fragment.order!!
            // jPatch is passed on unchanged, and its contents are interpreted only by patchTicket.
            oom.patchTicket(order, pos, jPatch)
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                val binding = fragment.binding
                binding!!.order = null
                fragment.load()
            }
        } catch (e: ReceiptException) {
            // requireView() throws IllegalStateException on the UI thread if the fragment's view
            // no longer exists. In that case the Snackbar anchored to fragment_order_detail is
            // never shown.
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
            // This requireActivity() call sits outside any try. If the fragment is detached, the
            // IllegalStateException it throws propagates out of invoke.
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
