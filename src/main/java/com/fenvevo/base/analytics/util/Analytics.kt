/*
 * Convenience overloads on AnalyticsEventTracker that build the parameter Bundle and forward it,
 * with the event name, to the tracker's two-argument trackEvent.
 */
package com.fenvevo.base.analytics.util

import android.os.Bundle
import com.fenvevo.analyticskit.AnalyticsEventTracker
import com.fenvevo.analyticskit.events.FirebaseAllowedEvent

private const val PARAM_SOURCE = "source"
private const val PARAM_ITEM = "item"

fun AnalyticsEventTracker.trackEvent(eventName: String) {
    // Passing null sends the event without any parameter bundle.
    trackEvent(eventName, null)
}

fun AnalyticsEventTracker.trackEvent(event: AnalyticsEvent) {
    trackEvent(event.name, event.params)
}

fun AnalyticsEventTracker.trackEvent(
    eventName: String,
    source: String,
    item: String,
) {
    val bundle = Bundle().apply {
        param(PARAM_SOURCE, source)
        param(PARAM_ITEM, item)
    }
    trackEvent(eventName, bundle)
}

fun AnalyticsEventTracker.trackEvent(
    eventName: String,
    fillParams: Bundle.() -> Unit,
) {
    // fillParams runs with the new Bundle as its receiver, so callers use the param helpers
    // directly; the bundle is sent even if the lambda adds nothing.
    val bundle = Bundle().apply(fillParams)
    trackEvent(eventName, bundle)
}

fun AnalyticsEventTracker.trackEvent(
    event: FirebaseAllowedEvent,
    fillParams: Bundle.() -> Unit,
) {
    // Works like the string overload, but the name comes from event.eventName.
    val bundle = Bundle().apply(fillParams)
    trackEvent(event.eventName, bundle)
}
