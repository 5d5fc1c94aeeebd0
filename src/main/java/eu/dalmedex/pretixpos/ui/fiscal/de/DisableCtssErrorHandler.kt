/*
 * UI-thread step after a failed disable or reconnect. It cancels the progress dialog and shows the
 * exception's message in a Material3-styled alert.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.Material3
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

class DisableCtssErrorHandler(
    private val progress: ProgressDialog,
    private val fragment: SwissbitManageBaseFragment,
    private val e: SignatureProviderException
) : Function1<AlertBuilder<out AlertDialog>, Unit> {

    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        progress.cancel()
        // With a null message, the alert shows the literal text Error instead.
        fragment.requireActivity().alert(
            Material3,
            e.message ?: "Error"
        ).show()
    }
}
