/*
 * A function object that takes a message: on the UI thread, it dismisses the progress dialog and
 * shows the message in a long toast.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog
import android.widget.Toast

class ReverseErrorHandler(private val activity: Activity, private val dialog: ProgressDialog) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.runOnUiThread {
            dialog.dismiss()
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
