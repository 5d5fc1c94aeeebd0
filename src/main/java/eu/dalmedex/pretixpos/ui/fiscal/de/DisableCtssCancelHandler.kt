/*
 * Cancel-button callback that cancels the disable dialog, so any cancel listener fires.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

class DisableCtssCancelHandler : Function1<DialogInterface, Unit> {
    override fun invoke(d: DialogInterface) {
        d.cancel()
    }
}
