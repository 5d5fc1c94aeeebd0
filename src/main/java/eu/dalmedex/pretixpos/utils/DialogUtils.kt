package eu.dalmedex.pretixpos.utils

import android.content.DialogInterface

/** Dismisses the dialog; a dialog whose window is already gone (activity destroyed) is left alone. */
fun DialogInterface.safeDismiss() {
    try {
        dismiss()
    } catch (e: IllegalArgumentException) {
        // not attached to a window manager any more
    }
}

/** Cancels the dialog (its cancel listener runs); a dialog whose window is already gone is left alone. */
fun DialogInterface.safeCancel() {
    try {
        cancel()
    } catch (e: IllegalArgumentException) {
        // not attached to a window manager any more
    }
}
