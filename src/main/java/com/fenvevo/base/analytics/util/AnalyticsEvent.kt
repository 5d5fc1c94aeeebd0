/*
 * Describes an event by name, with parameters defaulting to null.
 */
package com.fenvevo.base.analytics.util

import android.os.Bundle

interface AnalyticsEvent {
    val name: String
    val params: Bundle?
        get() = null
}
