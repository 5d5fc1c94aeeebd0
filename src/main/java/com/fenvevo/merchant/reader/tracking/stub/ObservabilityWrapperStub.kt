/*
 * Implements the observability wrapper so that scheduling heavy OpenTelemetry completion and the
 * lightweight sync both do nothing.
 */
package com.fenvevo.merchant.reader.tracking.stub

import com.fenvevo.base.analytics.observability.ObservabilityWrapper
import javax.inject.Inject

class ObservabilityWrapperStub @Inject constructor() : ObservabilityWrapper {

    override suspend fun scheduleHeavyOtelCompletion() = Unit

    override fun initLightweightSync() = Unit
}
