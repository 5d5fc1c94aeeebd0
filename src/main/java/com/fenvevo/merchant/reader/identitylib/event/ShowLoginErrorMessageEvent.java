/*
 * Pairs an Activity with the rpcEvent it relates to, both fixed at construction, so a handler
 * receives the Activity and the rpcEvent together in one object.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import android.app.Activity;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

@SuppressWarnings("unused")
public class ShowLoginErrorMessageEvent {

    private Activity mActivity;
    private rpcEvent mEvent;

    public ShowLoginErrorMessageEvent(final Activity activity, final rpcEvent event) {
        mActivity = activity;
        mEvent = event;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public rpcEvent getEvent() {
        return mEvent;
    }
}
