/*
 * Dialog button handler that cancels whichever dialog it receives, reused through the single
 * static INSTANCE.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface

class PukChangeCancel : (DialogInterface) -> Unit {
    companion object {
        @JvmField
        val INSTANCE = PukChangeCancel()
    }

    override fun invoke(it: DialogInterface) {
        it.cancel()
    }
}
