/*
 * Holds only the Activity given to its constructor and hands it back unchanged from getActivity;
 * the event carries no error details of its own.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

@SuppressWarnings({"PublicConstructor", "unused"})
public class AuthLoginRecoverableErrorEvent {

    private Activity mActivity;

    public AuthLoginRecoverableErrorEvent(final Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
