/*
 * Reads the mixpanel_tracking_enabled remote config boolean anew on each isEnabled call, so the
 * result can change between calls.
 */
package com.fenvevo.base.analytics.tracking

import com.fenvevo.analyticskit.RemoteConfig

import javax.inject.Inject

open class MixpanelAnalyticsFlag @Inject constructor(
    val remoteConfiguration: RemoteConfig,
) {
    fun isEnabled(): Boolean = remoteConfiguration.boolForIdentifier("mixpanel_tracking_enabled")
}
