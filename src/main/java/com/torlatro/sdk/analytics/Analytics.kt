package com.torlatro.sdk.analytics

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

/**
 * Lazy instance of logger for analytics purposes
 */
val Log.Companion.analytics: Log by lazy { Log.get("Analytics") }

/**
 * Lazy instance of loop for analytics purposes
 */
val EventsLoop.Companion.analyticsLoop: EventsLoop by lazy { EventsLoop.create("analytics") }
