/*
 * Handles the outcome of connecting a Stripe Terminal reader. On success, it applies simulator
 * settings on the terminal wrapper and then runs the proceed callback. On failure, it resets
 * paymentStarted to 0, logs an EFT_RESULT entry with the formatted error, and passes that same
 * text to the fail callback on the UI thread.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity

import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

class InitReaderCallback(
    private val terminal: StripeTerminal,
    private val proceedCallback: () -> Unit,
    private val activity: Activity,
    private val failCallback: (String) -> Unit
) : ReaderCallback {
    override fun onSuccess(reader: Reader) {
        // Settings are applied before proceedCallback, so whatever runs next finds them already in
        // place.
        terminal.setSimulatorSettings()
        proceedCallback()
    }

    override fun onFailure(e: TerminalException) {
        terminal.paymentStarted = 0

        terminal.actionLogger.log(
            "EFT_RESULT",
            mapOf(
                "cls" to javaClass.canonicalName,
                "status" to "failed",
                "reason" to "reader connection failed: " + terminal.etostring(e)
            )
        )

        e.printStackTrace()
        activity.runOnUiThread {
            failCallback(terminal.etostring(e))
        }
    }
}
