/*
 * Forget dialog cancel handler: it cancels the dialog and leaves the configuration untouched.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

internal object EpsonNetworkManageFragmentForgetCancel : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.cancel()
    }
}
