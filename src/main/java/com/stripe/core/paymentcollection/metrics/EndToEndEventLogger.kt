/*
 * Times the share of a payment collection that falls in each latency category, in the end-to-end
 * scope. StageEventLogHelper starts a sub-category timer when it opens a stage, and ends that
 * timer with the stage's outcome when it closes.
 */
package com.stripe.core.paymentcollection.metrics

import com.stripe.core.time.Clock
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.EndToEndScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain

/**
 * Measures the time that a payment collection spends in each [LatencyCategory].
 */
internal class EndToEndEventLogger(
    healthLoggerBuilder: HealthLoggerBuilder,
    private val clock: Clock,
) {
    private val logger = healthLoggerBuilder.DomainedBuilder(
        PaymentCollectionDomain::class.java,
        PaymentCollectionDomain.Builder::class.java,
    ) { metric, domain -> metric.payment_collection(domain) }
        .ScopedBuilder(EndToEndScope::class.java, EndToEndScope.Builder::class.java) { domain, scope ->
            domain.end_to_end(scope)
        }
        .build()

    /**
     * The timer is tagged "LatencyCategory" with the category's name, such as KERNEL_PROCESSING.
     * The returned timer, possibly null, must be handed back to endSubCategory.
     */
    fun startSubCategory(category: LatencyCategory): PendingTimer? =
        logger.startTimer(mapOf(LatencyCategory::class.java.simpleName to category.name)) { builder, timer ->
            builder.sub_category_measurement = timer
        }

    fun endSubCategory(timer: PendingTimer?, outcome: Outcome) {
        logger.endTimer(timer, outcome)
    }
}
