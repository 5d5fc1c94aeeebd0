/*
 * Pairs a Uri with an Activity, both stored as given and returned by getters, so the event holds a
 * reference to that Activity for as long as it exists.
 */
package com.fenvevo.merchant.reader.events;

import android.app.Activity;
import android.net.Uri;

public class OpenPrivacyPolicyEvent {
    private Activity mActivity;
    private Uri mUri;

    public OpenPrivacyPolicyEvent(Uri uri, Activity activity) {
        mUri = uri;
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Uri getUri() {
        return mUri;
    }
}
