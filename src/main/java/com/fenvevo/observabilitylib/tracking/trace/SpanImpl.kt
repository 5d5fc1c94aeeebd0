/*
 * SpanImpl sends each span operation on to its list of exporter-specific spans. Start, end, event
 * and parameter calls go to each ThirdPartySpan in list order, and the coroutine context is built
 * by merging theirs. The span itself keeps no timing state. Only name, parent, exporter spans and
 * parameters are stored, and equality is defined by these four.
 */
package com.fenvevo.observabilitylib.tracking.trace

import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import java.time.Instant
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public class SpanImpl(
    override val name: String,
    override val parentSpan: Span? = null,
    override val thirdPartySpans: List<ThirdPartySpan> = emptyList(),
    parameters: Map<String, LogParameterValue> = emptyMap(),
) : Span {

    /**
     * The constructor value is stored without going through this setter, so exporter spans receive
     * parameters only on a later assignment.
     */
    override var parameters: Map<String, LogParameterValue> = parameters
        set(value) {
            field = value
            // Each exporter span receives the whole new map rather than a diff.
            thirdPartySpans.forEach { span ->
                span.setParameters(value)
            }
        }

    /**
     * The no-argument call reaches each exporter with the interface default startTime of null.
     */
    override fun start() {
        thirdPartySpans.forEach { thirdParty ->
            thirdParty.start()
        }
    }

    override fun end() {
        thirdPartySpans.forEach { thirdParty ->
            thirdParty.end()
        }
    }

    override fun start(startTime: Instant) {
        thirdPartySpans.forEach { thirdParty ->
            thirdParty.start(startTime)
        }
    }

    override fun end(endTime: Instant) {
        thirdPartySpans.forEach { thirdParty ->
            thirdParty.end(endTime)
        }
    }

    override fun logEvent(logEvent: LogEvent) {
        thirdPartySpans.forEach { thirdParty ->
            thirdParty.logEvent(logEvent)
        }
    }

    override fun asContextElement(): CoroutineContext {
        // With no exporter spans, reduce would throw on an empty list, so the empty context is
        // returned.
        if (thirdPartySpans.isEmpty()) {
            return EmptyCoroutineContext
        }
        // Contexts are added left to right; for [c1, c2] the result is c1 + c2, and an element
        // with the same key in c2 replaces the one from c1.
        return thirdPartySpans.map {
            it.asContextElement()
        }.reduce { acc, coroutineContext ->
            acc + coroutineContext
        }
    }

    /**
     * Equality compares the parent through its own equals, and compares thirdPartySpans element by
     * element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpanImpl

        if (name != other.name) return false
        if (parentSpan != other.parentSpan) return false
        if (thirdPartySpans != other.thirdPartySpans) return false
        return parameters == other.parameters
    }

    /**
     * Hashes the same four fields as equals with the multiplier 31, so equal spans hash alike; a
     * null parent counts as 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (parentSpan?.hashCode() ?: 0)
        result = 31 * result + thirdPartySpans.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }
}
