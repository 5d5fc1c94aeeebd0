package com.torlatro.sdk.feature.cardreader.ui.util

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner

/**
 * Make dialog observe lifecycle of the [lifecycleOwner] and dismiss when it comes to [Lifecycle.Event.ON_PAUSE]
 * event to avoid window leak. After being dismissed the observer will be removed to free resources.
 */
fun AlertDialog.show(lifecycleOwner: LifecycleOwner) {
    // The dismiss listener removes this observer, so after dismissal the lifecycle no longer holds
    // the dialog. This replaces any dismiss listener set on the dialog earlier.
    val observer = AlertDialogLifecycleObserver(this)
    setOnDismissListener { lifecycleOwner.lifecycle.removeObserver(observer) }
    show()
    observer.let(lifecycleOwner.lifecycle::addObserver)
}
