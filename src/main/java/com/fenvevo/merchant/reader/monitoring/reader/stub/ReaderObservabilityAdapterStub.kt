/*
 * Lets callers inject the telemetry contract where nothing should be recorded. Each of the three
 * methods accepts its arguments and returns Unit with no other effect.
 */
package com.fenvevo.merchant.reader.monitoring.reader.stub

import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi

import javax.inject.Inject

/**
 * No-op implementation of [ReaderObservabilityAdapterApi].
 */
internal class ReaderObservabilityAdapterStub @Inject constructor() : ReaderObservabilityAdapterApi {

    override fun logEvent(name: String, tags: Map<String, String>) = Unit

    override fun logException(message: String) = Unit

    override fun logMetric(name: String, tags: Map<String, String>) = Unit
}
