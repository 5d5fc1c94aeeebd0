/*
 * Handles a pick from a dialog of check-in lists: the picked index selects a list, an online check
 * provider is built from the fragment's config and data, and the check runs in the background
 * behind a progress dialog. An exception during the check is sent to Sentry and becomes an INVALID
 * result with a generic error text. Back on the UI thread the progress dialog closes. Any result
 * other than VALID shows an alert with a text for its type, while VALID clears the order on the
 * binding and calls load() again.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.DialogInterface

import eu.dalmedex.libpretixsync.check.OnlineCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.material3

import io.sentry.Sentry

import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

// Runs an online check-in of the ticket on the check-in list picked from the dialog
internal class CheckInListSelectionListener(
    private val lists: List<CheckInList>,
    private val fragment: OrderDetailsFragment,
    private val secret: String,
    private val type: TicketCheckProvider.CheckInType
) : Function3<DialogInterface, CharSequence, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, chr: CharSequence, i: Int) {
        // The index comes from the dialog, so this listener must get the same lists in the same
        // order the dialog showed; an index outside the list throws.
        val list = lists[i]
        val provider = OnlineCheckProvider(
            fragment.conf,
            posDeps.httpClientFactory,
            fragment.data,
            posDeps.fileStorage
        )
        val dialog: ProgressDialog = fragment.requireActivity().indeterminateProgressDialog(
            message = fragment.requireActivity().getString(R.string.progress_checkin),
            title = null
        )
        // Both flags stop the user from closing the progress dialog early, because only the result
        // handler below dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        fragment.doAsyncSentry {
            val result = try {
                // The check is keyed by the event slug, mapped to the list's server id. A missing
                // slug makes the !! throw inside the try, and the catch turns that into an INVALID
                // result.
                provider.check(
                    mapOf(fragment.conf.eventSlug!! to list.server_id),
                    secret,
                    null,
                    true,
                    false,
                    type
                )
            } catch (e: Exception) {
                Sentry.capture(e)
                TicketCheckProvider.CheckResult(
                    TicketCheckProvider.CheckResult.Type.INVALID,
                    fragment.getString(R.string.error_unknown_exception)
                )
            }
            // The check runs in the background, so the dialog and alert calls must be moved back
            // to the UI thread.
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                // VALID never reaches the when below, so its branch only completes the match; any
                // type not listed falls back to the invalid text.
                if (result.type != TicketCheckProvider.CheckResult.Type.VALID) {
                    fragment.requireActivity().alert(
                        material3, when (result.type!!) {
                            TicketCheckProvider.CheckResult.Type.INVALID -> fragment.getString(R.string.scan_result_invalid)
                            TicketCheckProvider.CheckResult.Type.VALID -> fragment.getString(R.string.scan_result_valid)
                            TicketCheckProvider.CheckResult.Type.USED -> fragment.getString(R.string.scan_result_used)
                            TicketCheckProvider.CheckResult.Type.ERROR -> fragment.getString(R.string.error_unknown_exception)
                            TicketCheckProvider.CheckResult.Type.UNPAID -> fragment.getString(R.string.scan_result_unpaid)
                            TicketCheckProvider.CheckResult.Type.CANCELED -> fragment.getString(R.string.scan_result_canceled)
                            TicketCheckProvider.CheckResult.Type.PRODUCT -> fragment.getString(R.string.scan_result_product)
                            TicketCheckProvider.CheckResult.Type.RULES -> fragment.getString(R.string.scan_result_rules)
                            TicketCheckProvider.CheckResult.Type.ANSWERS_REQUIRED -> fragment.getString(R.string.required_questions_missing)
                            TicketCheckProvider.CheckResult.Type.REVOKED -> fragment.getString(R.string.scan_result_revoked)
                            TicketCheckProvider.CheckResult.Type.AMBIGUOUS -> fragment.getString(R.string.scan_result_ambiguous)
                            TicketCheckProvider.CheckResult.Type.INVALID_TIME -> fragment.getString(R.string.scan_result_invalid_time)
                            TicketCheckProvider.CheckResult.Type.BLOCKED -> fragment.getString(R.string.scan_result_blocked)
                            TicketCheckProvider.CheckResult.Type.UNAPPROVED -> fragment.getString(R.string.scan_result_unapproved)
                            else -> fragment.getString(R.string.scan_result_invalid)
                        }
                    ).show()
                } else {
                    fragment.binding!!.order = null
                    fragment.load()
                }
            }
        }
    }
}
