/*
 * Export dialog cancel handler: it cancels the dialog and starts no export.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

internal object EpsonNetworkManageFragmentExportCancel : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.cancel()
    }
}
