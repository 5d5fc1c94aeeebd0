/*
 * Looks up a scanned code as a reusable medium of type "barcode" through loadMedium on a
 * background thread, and returns the medium to the caller. A progress dialog that cannot be
 * cancelled stays up during the lookup. On success the medium goes back as a RESULT_OK extra under
 * "medium" and the activity finishes. On any failure a dialog shows the error, and dismissing it
 * restarts the camera so the user can try again. Unexpected exceptions are also printed and
 * reported to Sentry.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.loadMedium
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

class ScanBarcodeMediumActivity : ScanWithoutNfcActivity() {
    override var titleRes = R.string.operation_media_barcode_scan
    override fun checkResult(result: String) {
        // The progress dialog cannot be dismissed by touch or back, so no second lookup starts
        // while one is running.
        val progress = ProgressDialog(this)
        progress.isIndeterminate = true
        progress.setMessage(getString(eu.dalmedex.libpretixnfc.android.R.string.progress_checking_medium))
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.show()

        doAsyncSentry {
            try {
                val medium = loadMedium(posDeps.appConfig, posDeps.dalmedexApiWrapper.get(), "barcode", result)
                // Dialogs and the activity result are handled on the UI thread because the lookup
                // runs in the background.
                runOnUiThread {
                    progress.dismiss()
                    val intent = Intent()
                    intent.putExtra(RESULT_KEY_MEDIUM, medium)
                    binding!!.scannerView.setResultHandler(this@ScanBarcodeMediumActivity)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } catch (e: ReceiptException) {
                // The receipt exception's own message is shown as is.
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@ScanBarcodeMediumActivity)
                        .setMessage(e.message)
                        .setOnDismissListener { restartCamera() }
                        .show()
                }
            } catch (e: KnownStringReceiptException) {
                // This exception's text is resolved through the string provider rather than read
                // from its message.
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@ScanBarcodeMediumActivity)
                        .setMessage(e.getMessage(posDeps.stringProvider))
                        .setOnDismissListener { restartCamera() }
                        .show()
                }
            } catch (e: Exception) {
                // Any other failure is printed and sent to Sentry, and the user sees only a
                // generic message.
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@ScanBarcodeMediumActivity)
                        .setMessage(R.string.error_unknown_exception)
                        .setOnDismissListener { restartCamera() }
                        .show()
                }
            }



        }
    }

    companion object {
        const val RESULT_KEY_MEDIUM = "medium"
    }
}
