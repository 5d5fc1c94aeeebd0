/*
 * Declares the span one exporter provides. Start and end take an optional timestamp that defaults
 * to null, parameters are replaced as a whole map, and each span supplies its own coroutine
 * context.
 */
package com.fenvevo.observabilitylib.tracking.trace

import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import java.time.Instant
import kotlin.coroutines.CoroutineContext

/**
 * Interface for tracking spans in third-party exporters
 */
public interface ThirdPartySpan {
    public fun start(startTime: Instant? = null)

    public fun end(endTime: Instant? = null)

    public fun setParameters(parameters: Map<String, LogParameterValue>)

    public fun logEvent(logEvent: LogEvent)

    public fun asContextElement(): CoroutineContext
}
