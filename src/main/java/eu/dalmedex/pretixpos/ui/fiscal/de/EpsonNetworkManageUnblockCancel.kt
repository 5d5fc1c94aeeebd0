/*
 * Dialog button handler that only cancels the dialog it receives.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

internal object EpsonNetworkManageUnblockCancel : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.cancel()
    }
}
