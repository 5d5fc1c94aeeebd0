/*
 * Closes the progress dialog on the UI thread after the firmware step and reconnect.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

class FirmwareUpdateDoneRunnable(private val dialog: ProgressDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}
