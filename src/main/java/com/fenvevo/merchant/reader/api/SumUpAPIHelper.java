/*
 * Builds the explicit intent for the payment screen and starts the login, card-reader and settings
 * intents for result on behalf of SumUpAPI.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class SumUpAPIHelper {
    public static Intent getPaymentIntent(Context context) {
        // setClassName(Context, String) takes the package from context, so the payment activity is
        // looked up in the host app's own package.
        return new Intent().setClassName(context,
                "com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity");
    }

    public static void startCardReaderPageIntent(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startLoginIntentForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPaymentSettingIntentForResult(Activity activity, Intent intent,
                                                   int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
