/*
 * Creates and immediately shows a modal progress dialog with a message, then returns the shown
 * Dialog so the caller can dismiss it.
 */
package com.fenvevo.merchant.reader.helpers;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.MaterialProgressDialogBuilder;

public class ProgressDialogHelper {

    private static Dialog createDialog(@NonNull Context context, String message) {
        Dialog progressDialog;
        progressDialog = new MaterialProgressDialogBuilder(context)
                .setMessage(message)
                .create();
        // Touches outside the dialog do not close it; cancelling with the back button is not
        // changed here.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public static Dialog getDialog(@NonNull Context context, String message) {
        return createDialog(context, message);
    }

    public static Dialog getProcessingDialog(@NonNull Context context) {
        // Resolves the string resource through the int overload, then shows it like any other
        // message.
        return getDialog(context, R.string.sumup_l10n_app_processing);
    }

    public static Dialog getDialog(@NonNull Context context, int resId) {
        return getDialog(context, context.getString(resId));
    }
}
