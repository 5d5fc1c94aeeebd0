/*
 * Turns a typed or scanned code, or an NFC chip, into a gift card screen. A code goes unchecked to
 * GiftcardActivity as its secret. A chip is looked up as a medium on a background thread, and its
 * linked gift card is passed on as JSON instead. complete() then returns the intent to the caller
 * if the activity was started with the "return" extra, and otherwise launches it; in both cases
 * this activity finishes. Unlike the barcode-medium screen, a failed chip lookup closes the
 * activity when its dialog is dismissed, instead of restarting the camera.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.loadMedium
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

class ScanGiftcardActivity : ScanActivity() {
    override var titleRes = R.string.operation_giftcard_headline
    override fun checkResult(result: String) {
        // No server check happens here; GiftcardActivity receives the raw string under
        // EXTRA_SECRET.
        val intent = Intent(this, GiftcardActivity::class.java)
        intent.putExtra(GiftcardActivity.EXTRA_SECRET, result)
        complete(intent)
    }

    private fun complete(intent: Intent) {
        // Only the presence of the extra counts; its value is never read.
        if (getIntent().hasExtra(EXTRA_RETURN)) {
            setResult(RESULT_OK, intent)
            finish()
        } else {
            startActivity(intent)
            finish()
        }
    }

    // ----- NFC CODE --------------------------------------------------------------------------------- //

    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        // Identifiers that begin with "08" get the nfc_random_uid message and no server lookup.
        if (identifier.startsWith("08")) {
            MaterialAlertDialogBuilder(this)
                .setMessage(eu.dalmedex.libpretixnfc.android.R.string.nfc_random_uid)
                .show()
            return
        }

        val progress = ProgressDialog(this)
        progress.isIndeterminate = true
        progress.setMessage(getString(eu.dalmedex.libpretixnfc.android.R.string.progress_checking_medium))
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.show()

        doAsyncSentry {
            try {
                // The lookup type is the server name of the chip's media type, and the key is the
                // chip identifier.
                val medium = loadMedium(
                    posDeps.appConfig,
                    posDeps.dalmedexApiWrapper.get(),
                    mediaType.serverName!!,
                    identifier
                )
                // Logged only after a successful lookup, with the identifier from the returned
                // medium.
                posDeps.actionLogger.log(
                    "NFC_MEDIUM_LOADED", mapOf(
                        "type" to mediaType.serverName!!,
                        "identifier" to medium.identifier
                    )
                )
                runOnUiThread {
                    progress.dismiss()
                    // The linked gift card is serialized with the shared object mapper, so
                    // GiftcardActivity gets JSON under EXTRA_GIFTCARD rather than a secret.
                    if (medium.linked_giftcard != null) {
                        val intent = Intent(this@ScanGiftcardActivity, GiftcardActivity::class.java)
                        intent.putExtra(
                            GiftcardActivity.EXTRA_GIFTCARD,
                            posDeps.objectMapper.writeValueAsString(medium.linked_giftcard)
                        )
                        complete(intent)
                    } else {
                        // A medium with no linked gift card opens nothing; the activity closes
                        // when the message is dismissed.
                        MaterialAlertDialogBuilder(this@ScanGiftcardActivity)
                            .setMessage(R.string.medium_unassigned)
                            .setOnDismissListener { finish() }
                            .show()
                    }
                    val intent = Intent()
                    intent.putExtra("medium", medium)
                }
            } catch (e: ReceiptException) {
                // Every failure branch dismisses the progress dialog first and finishes the
                // activity when its error dialog is dismissed.
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@ScanGiftcardActivity)
                        .setMessage(e.message)
                        .setOnDismissListener { finish() }
                        .show()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@ScanGiftcardActivity)
                        .setMessage(e.getMessage(posDeps.stringProvider))
                        .setOnDismissListener { finish() }
                        .show()
                }
            } catch (e: Exception) {
                // Unexpected errors are printed and reported to Sentry, and the user sees a
                // generic message.
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    progress.dismiss()
                    MaterialAlertDialogBuilder(this@ScanGiftcardActivity)
                        .setMessage(R.string.error_unknown_exception)
                        .setOnDismissListener { finish() }
                        .show()
                }
            }
        }
    }

    override fun chipReadError(error: ChipReadError, identifier: String?) {
        // Four known error kinds map to library messages, and any other kind shows its enum name;
        // the activity stays open afterwards.
        MaterialAlertDialogBuilder(this)
            .setMessage(
                when (error) {
                    ChipReadError.IO_ERROR -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_read_error)
                    ChipReadError.UNKNOWN_CHIP_TYPE -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_unknown_chip_type)
                    ChipReadError.FOREIGN_CHIP -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_foreign_chip)
                    ChipReadError.EMPTY_CHIP -> getString(eu.dalmedex.libpretixnfc.android.R.string.nfc_empty_chip)
                    else -> error.toString()
                }
            )
            .show()
    }

    companion object {
        /**
         * Its presence in the starting intent makes complete() return the gift card intent as a
         * result instead of launching it.
         */
        val EXTRA_RETURN = "return"
    }
}
