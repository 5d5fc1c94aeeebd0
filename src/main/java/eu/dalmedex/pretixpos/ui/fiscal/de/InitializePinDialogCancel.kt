/*
 * Cancel handler for the PIN initialization prompt that only cancels the dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

internal object InitializePinDialogCancel: (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.cancel()
    }
}
