/*
 * Wraps a SpanBuilder and creates the span lazily on start. Until then span is null, parameters
 * collect on the builder, and ending, logging events and context propagation do nothing; after
 * start, each call goes to the live span.
 */
package com.fenvevo.observabilitylib.instrumentation.span

import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.common.AttributesBuilder
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.extension.kotlin.asContextElement

import java.time.Instant

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class OtelThirdPartySpanImpl(private val spanBuilder: SpanBuilder) : OtelThirdPartySpan {

    override var span: Span? = null
        private set

    override fun start(startTime: Instant?) {
        // Starting is idempotent: a second call returns early and its startTime is ignored.
        if (span != null) return

        // A null startTime leaves the builder to choose the start time itself.
        if (startTime != null) {
            spanBuilder.setStartTimestamp(startTime.toJavaInstant())
        }
        span = spanBuilder.startSpan()
    }

    override fun end(endTime: Instant?) {
        // With no endTime the span ends now; before start there is no span and nothing happens.
        if (endTime == null) {
            span?.end() ?: return
        } else {
            span?.end(endTime.toJavaInstant())
        }
    }

    override fun setParameters(parameters: Map<String, LogParameterValue>) {
        // Before start the attributes become start attributes on the builder; after start they are
        // added to the running span.
        val attributes = parameters.toAttributesBuilder().build()
        // Apply attributes at different stages.
        if (span == null) {
            spanBuilder.setAllAttributes(attributes)
        } else {
            span?.setAllAttributes(attributes)
        }
    }

    override fun logEvent(logEvent: LogEvent) {
        span?.apply {
            // The level attribute is put after the parameters, so it replaces a parameter named
            // level; its value is the enum name, such as INFO.
            val attributes = logEvent.parameters.toAttributesBuilder().also {
                it.put("level", logEvent.level.name)
            }.build()

            // Events are stamped with the time of this call and are dropped when the span has not
            // started.
            addEvent(
                /* name = */
                logEvent.name,
                /* attributes = */
                attributes,
                /* timestamp = */
                Instant.now(),
            )
        }
    }

    override fun asContextElement(): CoroutineContext {
        // Before start the returned context is empty, so coroutines launched with it carry no
        // span.
        return span?.asContextElement() ?: EmptyCoroutineContext
    }

    /**
     * Returns the builder rather than Attributes so logEvent can add its level entry before
     * building; the conversions match toOtelAttributes.
     */
    private fun Map<String, LogParameterValue>.toAttributesBuilder(): AttributesBuilder {
        return Attributes.builder().apply {
            this@toAttributesBuilder.entries.forEach { (key, value) ->
                when (value) {
                    is LogParameterValue.StringLiteral -> put(
                        AttributeKey.stringKey(key),
                        value.value,
                    )
                    is LogParameterValue.IntLiteral ->
                        put(
                            AttributeKey.longKey(key),
                            value.value.toLong(),
                        )

                    is LogParameterValue.LongLiteral ->
                        put(
                            AttributeKey.longKey(key),
                            value.value,
                        )

                    is LogParameterValue.FloatLiteral ->
                        put(
                            AttributeKey.doubleKey(key),
                            value.value.toDouble(),
                        )

                    is LogParameterValue.DoubleLiteral ->
                        put(
                            AttributeKey.doubleKey(key),
                            value.value,
                        )

                    is LogParameterValue.BooleanLiteral ->
                        put(
                            AttributeKey.booleanKey(key),
                            value.value,
                        )

                    is LogParameterValue.Empty ->
                        put(
                            AttributeKey.stringKey(key),
                            value.rawValue,
                        )
                }
            }
        }
    }
}
