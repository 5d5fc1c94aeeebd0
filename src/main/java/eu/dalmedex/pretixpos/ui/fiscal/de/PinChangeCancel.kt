/*
 * Dialog button handler that cancels whichever dialog it receives, reused through the single
 * static INSTANCE.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

class PinChangeCancel : (DialogInterface) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = PinChangeCancel()
    }

    override fun invoke(it: DialogInterface) {
        it.cancel()
    }
}
