/*
 * Turns a scanned code into a refund. The scanning base activity hands each result to checkResult,
 * which starts the refund through the shared POS session manager inside doAsyncSentry while a
 * progress dialog blocks the screen. On success the activity closes. On any caught error the
 * dialog is dismissed, a snackbar explains the failure and the camera restarts so another code can
 * be scanned. The refund permission is enforced right after creation.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.os.Bundle

import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.NotSynchronizedException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

class ReturnActivity : ScanWithoutNfcActivity() {

    override var titleRes: Int = R.string.operation_return_headline

    protected val posSessionManager: PosSessionManager = posDeps.posSessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enforcePermission(this, "can_perform_refunds")
    }

    override fun checkResult(result: String) {
        refund(result)
    }

    private fun refund(secret: String) {
        val activity = this
        val progress = ProgressDialog(this)
        progress.isIndeterminate = true
        progress.setMessage(getString(R.string.progress_refunding_order))
        progress.setCanceledOnTouchOutside(false)
        // The user cannot dismiss the dialog, so it stays until one of the branches below
        // dismisses it.
        progress.setCancelable(false)
        progress.show()

        doAsyncSentry {
            try {
                posSessionManager.startRefund(secret)
                // Dialog and activity changes are posted to the UI thread because this block runs
                // asynchronously.
                activity.runOnUiThread {
                    progress.dismiss()
                    activity.finish()
                }
            } catch (e: ReceiptException) {
                activity.runOnUiThread {
                    progress.dismiss()
                    Snackbar.make(activity.binding.root, e.message!!, Snackbar.LENGTH_LONG).show()
                    restartCamera()
                }
            } catch (e: NotSynchronizedException) {
                activity.runOnUiThread {
                    progress.dismiss()
                    Snackbar.make(activity.binding.root, R.string.error_manual_full_sync_required, Snackbar.LENGTH_LONG).show()
                    // Besides showing the message, the next sync is forced to be a full one.
                    SyncControl.forceFullSyncNextTime()
                    restartCamera()
                }
            } catch (e: KnownStringReceiptException) {
                activity.runOnUiThread {
                    progress.dismiss()
                    Snackbar.make(activity.binding.root, e.getMessage(posDeps.stringProvider), Snackbar.LENGTH_LONG).show()
                    restartCamera()
                }
            } catch (e: Exception) {
                // Errors not matched above are reported to Sentry before the generic message is
                // shown.
                Sentry.captureException(e)
                e.printStackTrace()
                activity.runOnUiThread {
                    progress.dismiss()
                    Snackbar.make(activity.binding.root, R.string.error_unknown_exception, Snackbar.LENGTH_LONG).show()
                    restartCamera()
                }
            }
        }
    }

}
