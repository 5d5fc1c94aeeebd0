/*
 * Carries the Activity passed at construction, so a receiver of the event can read it back through
 * getActivity.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

public class AffiliateLoginFinalizedEvent {

    private Activity mActivity;

    public AffiliateLoginFinalizedEvent(Activity context) {
        mActivity = context;
    }

    public Activity getActivity() {
        return mActivity;
    }

}
