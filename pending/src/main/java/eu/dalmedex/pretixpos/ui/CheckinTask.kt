/*
 * Runs an online check-in of one ticket secret against a single check-in list and reports the
 * outcome on the order screen. The provider call runs first, directly in invoke. Everything that
 * touches views is then handed to the UI thread, where the progress dialog is always dismissed. A
 * VALID result clears the bound order and reloads the fragment. Every other result, including a
 * failed call, is shown in an alert dialog.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.check.OnlineCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckInType
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckResult
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

import io.sentry.Sentry

internal class CheckinTask(
        private val ocp: OnlineCheckProvider,
        private val orderFragment: OrderDetailsFragment,
        private val list: CheckInList,
        private val secret: String,
        private val type: CheckInType,
        private val dialog: ProgressDialog,
) : Function1<AnkoAsyncContext<OrderDetailsFragment>, kotlin.Unit> {
    override fun invoke(context: AnkoAsyncContext<OrderDetailsFragment>) {
        var checkResult: CheckResult
        try {
            // The !! on the event slug sits inside the try, so a missing slug ends up as an
            // INVALID result rather than an uncaught crash.
            checkResult = ocp.check(mapOf(orderFragment.conf.eventSlug!! to list.server_id), secret, "barcode", null, true, false, type)
        } catch (e: Exception) {
            // Any exception from the check is reported to Sentry and turned into an INVALID
            // result, so the UI step below always has a result to show.
            Sentry.capture(e)
            checkResult = CheckResult(CheckResult.Type.INVALID, orderFragment.getString(eu.dalmedex.pretixpos.R.string.error_unknown_exception))
        }


        orderFragment.requireActivity().runOnUiThread(Runnable {
            dialog.dismiss()
            // Only VALID skips the alert. For example, a thrown exception yields INVALID, so the
            // alert shows the scan_result_invalid text, not the error_unknown_exception message
            // stored in the result.
            if (checkResult.type !== CheckResult.Type.VALID) {
                MaterialAlertDialogBuilder(orderFragment.requireContext())
                        .setMessage(
                                when (checkResult.type!!) {
                                    CheckResult.Type.INVALID -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_invalid)
                                    CheckResult.Type.VALID -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_valid)
                                    CheckResult.Type.USED -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_used)
                                    CheckResult.Type.ERROR -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.error_unknown_exception)
                                    CheckResult.Type.UNPAID -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_unpaid)
                                    CheckResult.Type.CANCELED -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_canceled)
                                    CheckResult.Type.PRODUCT -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_product)
                                    CheckResult.Type.RULES -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_rules)
                                    CheckResult.Type.ANSWERS_REQUIRED -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.required_questions_missing)
                                    CheckResult.Type.REVOKED -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_revoked)
                                    CheckResult.Type.AMBIGUOUS -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_ambiguous)
                                    CheckResult.Type.INVALID_TIME -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_invalid_time)
                                    CheckResult.Type.BLOCKED -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_blocked)
                                    CheckResult.Type.UNAPPROVED -> orderFragment.getString(eu.dalmedex.pretixpos.R.string.scan_result_unapproved)
                                })
                        .show()
            } else {
                // On a successful check-in the only follow-up is clearing the binding's order and
                // then calling load(); no message is shown.
                orderFragment.binding!!.order = null
                orderFragment.load()
            }
        })
    }
}
