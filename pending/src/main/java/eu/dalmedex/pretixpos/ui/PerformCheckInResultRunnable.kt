/*
 * Runs on the UI thread after a check-in attempt and shows its outcome. It first closes the
 * progress dialog. The result comes in a shared Ref.ObjectRef, and run reads element without a
 * null check, so element must already be set when this runnable is posted. Any type other than
 * VALID gets an alert with a matching string resource. VALID clears the bound order and reloads it
 * through fragment.load.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckResult
import eu.dalmedex.pretixpos.R
import kotlin.jvm.internal.Ref

class PerformCheckInResultRunnable(
    private val pdialog: ProgressDialog,
    private val checkResult: Ref.ObjectRef<CheckResult?>,
    private val fragment: OrderDetailsFragment
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        // Enum constants are singletons, so this identity test works like a != check. A null
        // element throws here, before any dialog is built.
        if (checkResult.element!!.type !== CheckResult.Type.VALID) {
            val builder = MaterialAlertDialogBuilder(fragment.requireContext())
            // The when covers every Type constant, so adding a constant breaks compilation until
            // that constant gets a message. The VALID branch is needed only to complete the match
            // and cannot run inside this if.
            val message = when (checkResult.element!!.type!!) {
                CheckResult.Type.ERROR -> fragment.getString(R.string.error_unknown_exception)
                CheckResult.Type.VALID -> fragment.getString(R.string.scan_result_valid)
                CheckResult.Type.INVALID -> fragment.getString(R.string.scan_result_invalid)
                CheckResult.Type.USED -> fragment.getString(R.string.scan_result_used)
                CheckResult.Type.UNPAID -> fragment.getString(R.string.scan_result_unpaid)
                CheckResult.Type.EXCHANGE_REQUIRED -> fragment.getString(R.string.scan_result_exchange_required)
                CheckResult.Type.EXCHANGE_REQUIRED_OFFLINE -> fragment.getString(R.string.scan_result_medium_exchange_required_offline)
                CheckResult.Type.ALREADY_EXCHANGED -> fragment.getString(R.string.scan_result_already_exchanged)
                CheckResult.Type.CANCELED -> fragment.getString(R.string.scan_result_canceled)
                CheckResult.Type.PRODUCT -> fragment.getString(R.string.scan_result_product)
                CheckResult.Type.RULES -> fragment.getString(R.string.scan_result_rules)
                CheckResult.Type.ANSWERS_REQUIRED -> fragment.getString(R.string.required_questions_missing)
                CheckResult.Type.REVOKED -> fragment.getString(R.string.scan_result_revoked)
                CheckResult.Type.AMBIGUOUS -> fragment.getString(R.string.scan_result_ambiguous)
                CheckResult.Type.INVALID_TIME -> fragment.getString(R.string.scan_result_invalid_time)
                CheckResult.Type.BLOCKED -> fragment.getString(R.string.scan_result_blocked)
                CheckResult.Type.UNAPPROVED -> fragment.getString(R.string.scan_result_unapproved)
                CheckResult.Type.MEDIUM_INVALID -> fragment.getString(R.string.scan_result_medium_invalid)
                CheckResult.Type.MEDIUM_EXISTS -> fragment.getString(R.string.scan_result_medium_exists)
            }
            builder.setMessage(message).show()
        } else {
            // binding is force-unwrapped, so this branch needs the fragment's view binding to
            // still exist. The order is set to null before load runs, so the layout holds no order
            // until load provides one.
            val body = fragment.binding!!
            body.order = null
            fragment.load()
        }
    }

}
