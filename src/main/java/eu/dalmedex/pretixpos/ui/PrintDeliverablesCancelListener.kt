/*
 * Stateless dialog handler that cancels the dialog. A single shared object serves every dialog
 * that uses it.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface

internal object PrintDeliverablesCancelListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }

}
