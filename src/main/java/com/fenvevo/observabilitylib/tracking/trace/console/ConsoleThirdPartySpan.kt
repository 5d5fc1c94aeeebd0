/*
 * Turns four caller-supplied callbacks into an exporter span. Start, end, parameter updates and
 * events each invoke their matching callback directly, and no state is kept between calls. The
 * coroutine context contributes nothing.
 */
package com.fenvevo.observabilitylib.tracking.trace.console

import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.trace.ThirdPartySpan
import java.time.Instant
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Console-based third-party span
 */
public class ConsoleThirdPartySpan(
    private val startSpan: () -> Unit,
    private val endSpan: () -> Unit,
    private val setParametersToSpan: (Map<String, LogParameterValue>) -> Unit,
    private val logSpanEvent: (LogEvent) -> Unit,
) : ThirdPartySpan {

    /**
     * startSpan takes no arguments, so the given startTime is not passed on, and the same holds
     * for endTime in end.
     */
    override fun start(startTime: Instant?) {
        startSpan()
    }

    override fun end(endTime: Instant?) {
        endSpan()
    }

    override fun setParameters(parameters: Map<String, LogParameterValue>) {
        setParametersToSpan(parameters)
    }

    override fun logEvent(logEvent: LogEvent) {
        logSpanEvent(logEvent)
    }

    /**
     * Returning the empty context means that merging it in SpanImpl leaves the other exporters'
     * elements unchanged.
     */
    override fun asContextElement(): EmptyCoroutineContext {
        return EmptyCoroutineContext
    }
}
