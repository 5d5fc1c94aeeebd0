/*
 * Error callback that cancels the progress dialog and shows an alert with the exception's
 * toString, so the text includes the exception class name and its message.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.utils.material3
import eu.dalmedex.pretixpos.utils.safeCancel
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

internal class ExceptionErrorHandler(private val dialog: ProgressDialog, private val activity: MainActivity, private val e: Exception) : (AlertBuilder<out AlertDialog>) -> Unit{
    override fun invoke(t: AlertBuilder<out AlertDialog>) {
        dialog.safeCancel()
        activity.alert(material3, e.toString()).show()
    }
}
