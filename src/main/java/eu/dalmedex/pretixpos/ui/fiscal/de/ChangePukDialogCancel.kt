/*
 * Cancel action for the PUK-change dialog: it cancels the dialog and starts nothing.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

object ChangePukDialogCancel : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) { it.cancel() }
}
