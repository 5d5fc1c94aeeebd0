package com.stripe.jvmcore.logging

import com.squareup.wire.Message
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import java.util.concurrent.TimeUnit

/**
 * Logs health metrics of one domain [D] and one scope [S]: the event set into the scope builder
 * goes into the scope, the scope into the domain and the domain into a [HealthMetric], which is
 * handed to the [MetricLogger] and to every health metric listener. Built by [HealthLoggerBuilder].
 */
class HealthLogger<D : Message<D, DB>, DB : Message.Builder<D, DB>, S : Message<S, SB>, SB : Message.Builder<S, SB>> internal constructor(
    private val domainClass: Class<D>,
    private val domainBuilderClass: Class<DB>,
    private val setDomain: (HealthMetric.Builder, D) -> Unit,
    private val scopeClass: Class<S>,
    private val scopeBuilderClass: Class<SB>,
    private val setScope: (DB, S) -> Unit,
    private val metricLogger: MetricLogger,
    private val isDebug: Boolean,
    private val healthMetricListenersProvider: HealthMetricListenersProvider,
    private val logWriter: LogWriter,
) {
    /**
     * Starts timing now; [setTimer] puts the timer event into the scope when [endTimer] logs it.
     */
    fun startTimer(
        tags: Map<String, String> = emptyMap(),
        setTimer: (SB, Timer) -> Unit,
    ): PendingTimer? = PendingTimer(tags, System.nanoTime()) { builder ->
        setTimer(scopeBuilderClass.cast(builder), Timer())
    }

    /**
     * Logs the time since [timer] started, with the tags of the start and these [tags]; a null
     * timer logs nothing.
     */
    fun endTimer(
        timer: PendingTimer?,
        outcome: Outcome = Outcome.Ok,
        tags: Map<String, String> = emptyMap(),
    ) {
        if (timer == null) return
        val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - timer.startNanos)
        log(timer.tags + tags, outcome, elapsedMillis, timer.setEvent)
    }

    /**
     * Logs a count of one; [setCounter] puts the counter event into the scope.
     */
    fun incrementCounter(
        outcome: Outcome? = null,
        tags: Map<String, String> = emptyMap(),
        setCounter: (SB, Counter) -> Unit,
    ) {
        log(tags, outcome, 1L) { builder -> setCounter(scopeBuilderClass.cast(builder), Counter()) }
    }

    private fun log(
        tags: Map<String, String>,
        outcome: Outcome?,
        value: Long,
        setEvent: (Any) -> Unit,
    ) {
        val scopeBuilder = scopeBuilderClass.getDeclaredConstructor().newInstance()
        setEvent(scopeBuilder)
        val domainBuilder = domainBuilderClass.getDeclaredConstructor().newInstance()
        setScope(domainBuilder, scopeBuilder.build())
        val metricBuilder = HealthMetric.Builder()
            .tags(tags)
            .outcome(outcome?.outcome ?: "")
            .value(value)
        setDomain(metricBuilder, domainBuilder.build())
        val metric = metricBuilder.build()

        if (isDebug) {
            logWriter.d(TAG, "${domainClass.simpleName}/${scopeClass.simpleName}: $metric")
        }
        metricLogger.logHealthMetric(metric)
        healthMetricListenersProvider.listeners().forEach { it.onHealthMetric(metric) }
    }

    private companion object {
        const val TAG = "HealthLogger"
    }
}
