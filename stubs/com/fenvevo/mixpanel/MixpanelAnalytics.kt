// Stands in for the vendor's Mixpanel analytics client, a third-party tracking service that can't be had here.
package com.fenvevo.mixpanel

import android.content.Context
import android.os.Bundle
import com.fenvevo.analyticskit.Analytics

/**
 * Keeps the user, properties and tracked events in memory while enabled; flush drops the queue.
 */
open class MixpanelAnalytics(val token: String, context: Context) : Analytics {
    private var enabled = true
    var currentScreen: String? = null
        private set
    var userId: String? = null
        private set
    val userProperties = mutableMapOf<String, String?>()
    val superProperties = Bundle()
    val queuedEvents = mutableListOf<Pair<String, Bundle?>>()

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean = enabled

    override fun flush() {
        queuedEvents.clear()
    }

    override fun setCurrentScreen(screenName: String) {
        currentScreen = screenName
    }

    override fun setUserID(userID: String?) {
        userId = userID
    }

    override fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    override fun trackEvent(event: String, bundle: Bundle?) {
        if (enabled) queuedEvents.add(event to bundle)
    }

    override fun setSuperProperties(superProperties: Bundle) {
        this.superProperties.putAll(superProperties)
    }

    override fun setUserProperties(bundle: Bundle) {
        bundle.keySet().forEach { userProperties[it] = bundle.get(it)?.toString() }
    }
}
