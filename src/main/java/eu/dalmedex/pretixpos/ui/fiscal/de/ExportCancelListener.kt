/*
 * Cancel button handler for the export dialog; it cancels the dialog it receives.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

internal object ExportCancelListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.cancel()
    }
}
