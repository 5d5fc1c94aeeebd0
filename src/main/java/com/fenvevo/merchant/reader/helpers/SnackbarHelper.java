package com.fenvevo.merchant.reader.helpers;

import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbars of the reader screens; the caller shows them.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    /** A long snackbar with the text, on the view's screen. */
    public static Snackbar createSnackBarLong(View view, @StringRes int textResId) {
        return Snackbar.make(view, textResId, Snackbar.LENGTH_LONG);
    }
}
