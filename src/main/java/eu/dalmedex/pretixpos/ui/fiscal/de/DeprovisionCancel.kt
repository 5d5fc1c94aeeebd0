/*
 * Cancels the dialog it is handed and makes no device call.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

internal object DeprovisionCancel: (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.cancel()
    }
}
