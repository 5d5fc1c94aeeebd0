/*
 * MixpanelAnalytics subclass that writes a debug log line before each overridden call and then
 * hands the call unchanged to the superclass. This makes flushes, screen changes, enabling, user
 * id and property updates, and events visible in the logs. It is abstract, so it is used through
 * subclasses such as the invoicing tracker.
 */
package com.fenvevo.base.analytics.tracking

import android.content.Context
import android.os.Bundle

import com.fenvevo.android.logging.Log
import com.fenvevo.mixpanel.MixpanelAnalytics

abstract class MixpanelTracker(
    token: String,
    context: Context,
) : MixpanelAnalytics(token, context) {
    override fun flush() {
        Log.d("Flushing Mixpanel")
        super.flush()
    }

    override fun setCurrentScreen(screenName: String) {
        Log.d("Setting Mixpanel current screen $screenName")
        super.setCurrentScreen(screenName)
    }

    override fun setEnabled(enabled: Boolean) {
        Log.d("Setting Mixpanel instance to $enabled")
        super.setEnabled(enabled)
    }

    override fun setUserID(userID: String?) {
        Log.d("Setting Mixpanel user id to $userID")
        super.setUserID(userID)
    }

    override fun setUserProperties(bundle: Bundle) {
        Log.d("Setting Mixpanel user properties by bundle: $bundle")
        super.setUserProperties(bundle)
    }

    override fun setUserProperty(name: String, value: String?) {
        Log.d("Setting Mixpanel user property: $name, $value")
        super.setUserProperty(name, value)
    }

    override fun trackEvent(event: String, bundle: Bundle?) {
        // Only the event name is logged, while the params Bundle is passed to the superclass
        // without being logged.
        Log.d("Sending Mixpanel event: $event")
        super.trackEvent(event, bundle)
    }
}
