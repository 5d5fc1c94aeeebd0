/*
 * Convenience overloads that each build the event parameters and forward them to the tracker's own
 * trackEvent(name, Bundle?) with no params, an AnalyticsEvent's name and params, a fresh Bundle
 * holding source and item, or a fresh Bundle.
 */
package com.fenvevo.base.analytics.util

import android.os.Bundle

import com.fenvevo.analyticskit.AnalyticsEventTracker

/**
 * Handy analytics event tracker.
 */
fun AnalyticsEventTracker.trackEvent(eventName: String) {
    trackEvent(eventName, null)
}

fun AnalyticsEventTracker.trackEvent(event: AnalyticsEvent) {
    trackEvent(event.name, event.params)
}

fun AnalyticsEventTracker.trackEvent(eventName: String, source: String, item: String) {
    val params: Bundle = Bundle().apply {
        param(PARAM_SOURCE, source)
        param(PARAM_ITEM, item)
    }

    trackEvent(eventName, params)
}

fun AnalyticsEventTracker.trackEvent(eventName: String, fillParams: Bundle.() -> Unit) {
    // The lambda runs with the new empty Bundle as its receiver, so param calls inside it fill the
    // params that get sent.
    val params: Bundle = Bundle().apply(fillParams)

    trackEvent(eventName, params)
}

private const val PARAM_SOURCE = "source"
private const val PARAM_ITEM = "item"
