/*
 * Creates a FirebaseRemoteConfig for the given debug flag and registers the notifier during
 * construction.
 */
package com.fenvevo.base.analytics.remoteconfig;

import com.fenvevo.analyticskit.FirebaseRemoteConfig;
import com.fenvevo.analyticskit.RemoteConfig;

public class FirebaseRemoteConfiguration extends FirebaseRemoteConfig {

    public FirebaseRemoteConfiguration(boolean isDebug, RemoteConfig.Notifier notifier) {
        super(isDebug);
        setNotifier(notifier);
    }
}
