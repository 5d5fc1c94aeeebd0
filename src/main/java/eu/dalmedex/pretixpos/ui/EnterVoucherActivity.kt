/*
 * Takes a voucher code, typed or scanned, looks it up in the background and returns the voucher to
 * the caller serialized as JSON. checkResult first pulls the code out of a scanned link if there
 * is one, then shows a progress dialog and loads the voucher for the current event on a background
 * thread. Every outcome switches back to the UI thread to dismiss that dialog. Success sets
 * RESULT_OK and finishes, while each failure shows a message and finishes only once the message is
 * dismissed, without setting a result here.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.loadVoucher
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

import java.net.URLDecoder

class EnterVoucherActivity : ScanWithoutNfcActivity() {
    override var titleRes = R.string.operation_voucher_headline

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the keyboard to type capital letters by default.
        binding.etCode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
    }

    override fun checkResult(result: String) {
        var code = result
        // Scanned links carry the voucher code as a query parameter
        val voucherPattern = Regex("[?&]voucher=([^&]+)(?:&|$)")
        if (voucherPattern.containsMatchIn(code)) {
            // find cannot return null here because containsMatchIn has just matched the same
            // string. The decoded code is written back into the field so the user sees what is
            // being checked.
            code = URLDecoder.decode(voucherPattern.find(code)!!.groupValues.last(), "UTF-8")
            binding.etCode.setText(code)
        }
        val dlg = ProgressDialog(this)
        dlg.isIndeterminate = true
        dlg.setMessage(getString(R.string.progress_checking_voucher))
        dlg.setCanceledOnTouchOutside(false)
        // The dialog cannot be dismissed by the user, so the screen stays blocked until one of the
        // branches below dismisses it.
        dlg.setCancelable(false)
        dlg.show()
        this.doAsyncSentry {
            try {
                // If there is no current event, the !! throws and the generic Exception branch
                // below handles it.
                val voucher = loadVoucher(posDeps.appConfig, posDeps.dalmedexApiWrapper.get(), posDeps.eventManager.getCurrentEvent()!!, code)
                runOnUiThread {
                    dlg.dismiss()
                    val returnIntent = Intent()
                    returnIntent.putExtra(EXTRA_VOUCHER_DATA, posDeps.objectMapper.writeValueAsString(voucher))
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    dlg.dismiss()
                    MaterialAlertDialogBuilder(this@EnterVoucherActivity).setMessage(e.message)
                        .setOnDismissListener{ finish() }
                        .show()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    dlg.dismiss()
                    MaterialAlertDialogBuilder(this@EnterVoucherActivity).setMessage(e.getMessage(posDeps.stringProvider))
                        .setOnDismissListener{ finish() }
                        .show()
                }
            } catch (e: Exception) {
                // Only unexpected errors are reported to Sentry. The user sees a generic message
                // instead of the exception text.
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    dlg.dismiss()
                    MaterialAlertDialogBuilder(this@EnterVoucherActivity).setMessage(R.string.error_unknown_exception)
                        .setOnDismissListener{ finish() }
                        .show()
                }
            }
        }
    }

    companion object {
        const val EXTRA_VOUCHER_DATA = "VOUCHER_DATA"
    }
}
