package com.fenvevo.base.common.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Shows a message to the user in a dialog with an OK button.
 */
object ViewUtils {
    @JvmStatic
    fun showMessage(activity: Activity, message: String) = showMessage(activity, message, null)

    @JvmStatic
    fun showMessage(activity: Activity, message: String, title: String?) = showMessage(activity, message, title, null)

    /**
     * [onDismiss] runs once the dialog is closed, by the button or otherwise.
     */
    @JvmStatic
    fun showMessage(activity: Activity, message: String, title: String?, onDismiss: Runnable?) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss?.run() }
            .show()
    }
}
