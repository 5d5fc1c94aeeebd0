/*
 * Runs after an NFC chip has been read. It looks up the reusable medium for the scanned media type
 * and identifier, logs the lookup, then closes the progress dialog on the UI thread. If the medium
 * is linked to a gift card, it opens the gift card screen; otherwise it shows a "medium
 * unassigned" message. A failed lookup also closes the dialog, then shows the exception's own
 * message, a localized known string, or a generic error, depending on the exception type.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import android.content.Intent

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.receipts.loadMedium
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

import io.sentry.Sentry

/**
 * Built with the scanned type and chip identifier, plus the progress dialog the caller is already
 * showing; the async helper invokes it with its context, which is not used.
 */
class ChipReadSuccessAction(
    private val mediaType: ReusableMediaType,
    private val identifier: String,
    private val activity: MainActivity,
    private val pdialog: ProgressDialog
) : Function1<AnkoAsyncContext<MainActivity>, Unit> {

    override fun invoke(_ctx: AnkoAsyncContext<MainActivity>) {
        try {
            // The lookup uses the media type's server name and the raw chip identifier; any
            // exception it throws goes to one of the catch blocks below, each of which dismisses
            // the dialog.
            val medium = loadMedium(
                posDeps.appConfig, posDeps.dalmedexApiWrapper.get(), mediaType.serverName, identifier
            )
            posDeps.actionLogger.log("NFC_MEDIUM_LOADED", mapOf(
                "type" to mediaType.serverName,
                "identifier" to medium.identifier
            ))
            val dialog = pdialog
            // invoke runs with an async context, so every dialog and activity call is posted to
            // the UI thread.
            activity.runOnUiThread {
                dialog.dismiss()
                if (medium.linked_giftcard != null) {
                    val intent = Intent(activity, GiftcardActivity::class.java)
                    // The gift card is serialized to JSON with the shared object mapper and passed
                    // as a string extra, so GiftcardActivity has to parse it back.
                    intent.putExtra(
                        "giftcard",
                        posDeps.objectMapper.writeValueAsString(medium.linked_giftcard)
                    )
                    activity.startActivity(intent)
                } else {
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.medium_unassigned)
                        .show()
                }
                val resultIntent = Intent()
                resultIntent.putExtra("medium", medium)
            }
        } catch (e: ReceiptException) {
            val dialog = pdialog
            activity.runOnUiThread {
                dialog.dismiss()
                MaterialAlertDialogBuilder(activity)
                    .setMessage(e.message)
                    .show()
            }
        } catch (e: KnownStringReceiptException) {
            val dialog = pdialog
            activity.runOnUiThread {
                dialog.dismiss()
                MaterialAlertDialogBuilder(activity)
                    .setMessage(e.getMessage(posDeps.stringProvider))
                    .show()
            }
        } catch (e: Exception) {
            // Only unexpected errors are printed and sent to error reporting; the two known
            // receipt exceptions are just shown to the user.
            e.printStackTrace()
            Sentry.capture(e)
            val dialog = pdialog
            activity.runOnUiThread {
                dialog.dismiss()
                MaterialAlertDialogBuilder(activity)
                    .setMessage(R.string.error_unknown_exception)
                    .show()
            }
        }
    }
}
