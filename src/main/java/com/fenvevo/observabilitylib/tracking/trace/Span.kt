/*
 * Declares a named tracing span with an optional parent and the exporter spans it wraps, plus
 * replaceable parameters, start and end calls, event logging and conversion to a coroutine
 * context.
 */
package com.fenvevo.observabilitylib.tracking.trace

import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import java.time.Instant
import kotlin.coroutines.CoroutineContext

/**
 * Interface for tracking spans
 */
@Suppress("TooManyFunctions")
public interface Span {

    public val name: String

    public val parentSpan: Span?

    public val thirdPartySpans: List<ThirdPartySpan>

    public var parameters: Map<String, LogParameterValue>

    public fun start()

    public fun end()

    /**
     * SpanImpl passes this explicit timestamp unchanged to every wrapped exporter span.
     */
    public fun start(startTime: Instant)

    public fun end(endTime: Instant)

    public fun logEvent(logEvent: LogEvent)

    public fun asContextElement(): CoroutineContext
}
