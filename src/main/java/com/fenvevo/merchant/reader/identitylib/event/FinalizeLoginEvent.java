/*
 * Carries an Activity and two flags, first login after sign-up and auto login, to whatever handles
 * finalizing a login. The one-argument constructor sets both flags to false, and only the
 * deprecated three-argument constructor can set them. A receiver therefore sees false for both
 * unless the deprecated constructor built the event.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

@SuppressWarnings({"PublicConstructor", "unused"})
public class FinalizeLoginEvent {

    private Activity mActivity;
    private boolean mFirstLoginAfterSignUp;
    private boolean mIsAutoLogin;

    public FinalizeLoginEvent(final Activity activity) {
        mActivity = activity;
        mFirstLoginAfterSignUp = false;
        mIsAutoLogin = false;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isAutoLogin() {
        return mIsAutoLogin;
    }

    public boolean isFirstLoginAfterSignUp() {
        return mFirstLoginAfterSignUp;
    }

    @Deprecated
    public FinalizeLoginEvent(final Activity activity, final boolean firstLoginAfterSignUp, final boolean isAutoLogin) {
        mActivity = activity;
        mFirstLoginAfterSignUp = firstLoginAfterSignUp;
        mIsAutoLogin = isAutoLogin;
    }
}
