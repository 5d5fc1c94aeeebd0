/*
 * When the SDK step succeeds, it continues setup through StripeTerminal.initTerminal with the same
 * activity and callbacks. On failure, it passes the formatted error to failCallback directly on
 * the calling thread, without switching to the UI thread.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

class InitTerminalCallback(
    private val failCallback: (String) -> Unit,
    private val terminal: StripeTerminal,
    private val activity: Activity,
    private val proceedCallback: () -> Unit
) : Callback {
    override fun onFailure(e: TerminalException) {
        failCallback(terminal.etostring(e))
    }

    override fun onSuccess() {
        terminal.initTerminal(activity, failCallback, proceedCallback)
    }
}
