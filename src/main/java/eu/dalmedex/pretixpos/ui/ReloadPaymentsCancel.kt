/*
 * Dialog callback that cancels whichever dialog it is given when invoked.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface

object ReloadPaymentsCancel : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.cancel()
    }
}
