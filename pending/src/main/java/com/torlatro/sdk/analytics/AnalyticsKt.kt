/*
 * Provides a shared analytics logger and event loop, each created once on first use.
 */
@file:JvmName("AnalyticsKt")

package com.torlatro.sdk.analytics

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

val Log.Companion.Analytics by lazy { Log["Analytics"] }

val EventsLoop.Companion.analyticsLoop by lazy { EventsLoop.create("analytics") }
