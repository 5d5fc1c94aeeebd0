/*
 * Shows an AlertDialog bound to a LifecycleOwner. An AlertDialogLifecycleObserver that wraps the
 * dialog is added to the owner's lifecycle once the dialog is showing, and the dialog's dismiss
 * listener removes that observer again.
 */
package com.torlatro.sdk.feature.cardreader.ui.util;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

public abstract class AlertDialogUtilsKt {
    public static final void show(final AlertDialog receiver, final LifecycleOwner lifecycleOwner) {
        final AlertDialogLifecycleObserver observer = new AlertDialogLifecycleObserver(receiver);
        // This replaces any dismiss listener set earlier on the same dialog, because a dialog
        // keeps only one.
        receiver.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                lifecycleOwner.getLifecycle().removeObserver(observer);
            }
        });
        receiver.show();
        lifecycleOwner.getLifecycle().addObserver(observer);
    }
}
