/*
 * Notifier whose loading, success and failure callbacks all do nothing, so update events are
 * silently dropped.
 */
package com.fenvevo.analyticskit;

public class NoopNotifier implements RemoteConfig.Notifier {
    @Override
    public void onConfigUpdateLoading() {
        // Empty
    }

    @Override
    public void onConfigUpdateSuccess() {
        // Empty
    }

    @Override
    public void onConfigUpdateFailed() {
        // Empty
    }
}
