/*
 * Gathers a HealthLogger's arguments in three steps. The outer builder holds the injected
 * services, DomainedBuilder adds the domain, and ScopedBuilder adds the scope and builds the
 * logger. Being inner classes, the later steps read the earlier steps' fields directly.
 */
package com.stripe.jvmcore.logging

import com.squareup.wire.Message
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric
import javax.inject.Inject

/**
 * Builds [HealthLogger]s: [DomainedBuilder] names the domain and how it is set into the metric,
 * its [DomainedBuilder.ScopedBuilder] the scope and how it is set into the domain.
 */
class HealthLoggerBuilder @Inject constructor(
    private val metricLogger: MetricLogger,
    private val isDebug: Boolean,
    private val healthMetricListenersProvider: HealthMetricListenersProvider,
    private val logWriter: LogWriter,
) {
    /**
     * A DomainedBuilder can only be made on a HealthLoggerBuilder instance, written as
     * builder.DomainedBuilder(...).
     */
    inner class DomainedBuilder<D : Message<D, DB>, DB : Message.Builder<D, DB>>(
        private val domainClass: Class<D>,
        private val domainBuilderClass: Class<DB>,
        private val setDomain: (HealthMetric.Builder, D) -> Unit,
    ) {
        /**
         * DB is fixed by the enclosing DomainedBuilder, so setScope must take that domain's
         * builder type.
         */
        inner class ScopedBuilder<S : Message<S, SB>, SB : Message.Builder<S, SB>>(
            private val scopeClass: Class<S>,
            private val scopeBuilderClass: Class<SB>,
            private val setScope: (DB, S) -> Unit,
        ) {
            /**
             * Each call makes a new HealthLogger that shares the same injected services.
             */
            fun build(): HealthLogger<D, DB, S, SB> = HealthLogger(
                domainClass,
                domainBuilderClass,
                setDomain,
                scopeClass,
                scopeBuilderClass,
                setScope,
                metricLogger,
                isDebug,
                healthMetricListenersProvider,
                logWriter,
            )
        }
    }
}
