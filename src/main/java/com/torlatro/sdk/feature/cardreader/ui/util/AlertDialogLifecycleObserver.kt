/*
 * Closes the dialog when the observed lifecycle owner pauses.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class AlertDialogLifecycleObserver(
    private val dialog: AlertDialog
) : DefaultLifecycleObserver {

    /**
     * Dismissing fires the listener set by AlertDialog.show(lifecycleOwner), which removes this
     * observer.
     */
    override fun onPause(owner: LifecycleOwner) {
        dialog.dismiss()
    }
}
