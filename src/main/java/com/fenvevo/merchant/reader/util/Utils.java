package com.fenvevo.merchant.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;

/**
 * Small helpers of the reader module: texts from the module's resources (through the module
 * state's application context), e-mail address check, int comparison.
 */
public final class Utils {

    private Utils() {
    }

    public static String getString(@StringRes int resId) {
        return ReaderModuleCoreState.Instance().getContext().getString(resId);
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** As Integer.compare: negative when lhs is smaller, 0 when equal, positive otherwise. */
    public static int compare(int lhs, int rhs) {
        return Integer.compare(lhs, rhs);
    }

    /** "phone" or "tablet" (translated), as the device is one or the other. */
    public static String getPhoneOrTablet(Context context) {
        return context.getString(context.getResources().getBoolean(R.bool.isTablet)
                ? R.string.sumup_tablet : R.string.sumup_phone);
    }

    /**
     * The app's receipt printer helper (com.fenvevo.merchant.print.ReceiptPrinterHelper), which
     * only the app holds.
     *
     * @throws IllegalStateException when the class is not there (the SDK)
     */
    public static Class<?> getReceiptPrinterHelperClass() {
        try {
            return Class.forName("com.fenvevo.merchant.print.ReceiptPrinterHelper");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No receipt printer helper", e);
        }
    }

    /**
     * Asks the user to confirm the phone number that a receipt goes to (one that does not look
     * like a number of the merchant's country); onConfirm is told when the user sends anyway.
     */
    public static void showPhoneNumberConfimationDialog(Activity activity, String phoneNumber, String title,
                                                        String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(phoneNumber + "\n\n" + message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A text watcher that is only told when the text has changed. */
    public abstract static class AfterTextChangedOnlyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public abstract void afterTextChanged(Editable s);
    }
}
