package com.fenvevo.merchant.reader.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.StringRes;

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
}
