/*
 * Cancel button handler for the deregister dialog; it only cancels the dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

internal object EpsonNetworkManageFragmentDeregisterCancel : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.cancel()
    }
}
