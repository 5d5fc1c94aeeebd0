/*
 * Carries one Activity reference, set at construction and returned by its getter.
 */
package com.fenvevo.merchant.reader.events;

import android.app.Activity;

public class SendAppUpdateEvent {
    private Activity mActivity;

    public SendAppUpdateEvent(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

}
