@file:JvmName("TorlatroSDkReporterKt")

package com.torlatro.sdk

import com.torlatro.sdk.analytics.Analytics

/**
 * Returns a new TorlatroSDkReporterImpl wrapping the given analytics on every call.
 */
internal fun TorlatroSDkReporter.Companion.create(analytics: Analytics): TorlatroSDkReporter =
    TorlatroSDkReporterImpl(analytics)
