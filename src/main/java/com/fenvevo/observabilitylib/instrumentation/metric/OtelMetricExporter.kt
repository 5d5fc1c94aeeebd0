/*
 * Records each metric as a counter increment of one, named after the metric.
 */
package com.fenvevo.observabilitylib.instrumentation.metric

import com.fenvevo.observabilitylib.core.ExportContext
import com.fenvevo.observabilitylib.core.exporter.MetricExporter
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toMap
import com.fenvevo.observabilitylib.instrumentation.helpers.extensions.toOtelAttributes
import com.fenvevo.observabilitylib.tracking.metric.LogMetric

import io.opentelemetry.api.metrics.Meter

public class OtelMetricExporter(private val meter: Meter) : MetricExporter {

    override suspend fun export(logMetric: LogMetric, exportContext: ExportContext) {
        // Context parameters override metric parameters with the same key, and the merged set
        // becomes the attributes of this increment.
        meter.counterBuilder(logMetric.name)
            .build()
            .add(1, (logMetric.parameters + exportContext.toMap()).toOtelAttributes())
    }
}
