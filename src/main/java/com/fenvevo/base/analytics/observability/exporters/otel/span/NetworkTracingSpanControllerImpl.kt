/*
 * Keeps active spans in a lock-guarded list used as a stack: activating A then B makes B current,
 * and deactivating B restores A.
 */
package com.fenvevo.base.analytics.observability.exporters.otel.span

import com.fenvevo.observabilitylib.tracking.trace.Span
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkTracingSpanControllerImpl @Inject constructor() : NetworkTracingSpanController {
    private val activeSpans: MutableList<Span> = mutableListOf()

    override fun activate(span: Span) {
        synchronized(activeSpans) { activeSpans.add(span) }
    }

    override fun activeSpan(): Span? {
        return synchronized(activeSpans) { activeSpans.lastOrNull() }
    }

    override fun deactivate(span: Span) {
        // Removes only the first equal entry, so a span activated twice stays listed until it is
        // deactivated twice.
        synchronized(activeSpans) { activeSpans.remove(span) }
    }
}
