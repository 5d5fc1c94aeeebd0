/*
 * Counts untimed collection events in the discrete scope of the payment collection health domain.
 * Each method increments one counter field. The counter is tagged with the data's transaction type
 * and EMV transaction type, or with the active reader interfaces.
 */
package com.stripe.core.paymentcollection.metrics

import com.stripe.core.paymentcollection.PaymentCollectionData
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain
import java.util.EnumSet

/**
 * Counts the events of a payment collection that are not timed.
 */
internal class DiscreteEventLogger(healthLoggerBuilder: HealthLoggerBuilder) {
    private val logger = healthLoggerBuilder.DomainedBuilder(
        PaymentCollectionDomain::class.java,
        PaymentCollectionDomain.Builder::class.java,
    ) { metric, domain -> metric.payment_collection(domain) }
        .ScopedBuilder(DiscreteScope::class.java, DiscreteScope.Builder::class.java) { domain, scope ->
            domain.discrete(scope)
        }
        .build()

    /**
     * Counts the end of online confirmation: a charge attempt means it was received.
     */
    fun logOnlineConfirmResult(data: PaymentCollectionData) {
        // Any non-null charge attempt, whether charged or declined, counts as Ok; a null one
        // counts as GenericError.
        val outcome = if (data.chargeAttempt != null) Outcome.Ok else Outcome.GenericError
        logger.incrementCounter(outcome, tags(data)) { builder, counter ->
            builder.online_confirm_result = counter
        }
    }

    fun logReaderInterfaceChanged(activeReaderInterfaces: EnumSet<ReaderType>) {
        // The tag key is the enum's simple name, "ReaderType". The value lists the set's members
        // in declaration order, comma-separated with no spaces; for example, a set holding only
        // ICC gives "ICC".
        val tags = mapOf(ReaderType::class.java.simpleName to activeReaderInterfaces.joinToString(","))
        logger.incrementCounter(tags = tags) { builder, counter ->
            builder.reader_interface_changed = counter
        }
    }

    fun logReselectTipping(data: PaymentCollectionData) {
        logger.incrementCounter(tags = tags(data)) { builder, counter ->
            builder.reselect_tipping = counter
        }
    }

    /**
     * These are the same two tags that StageEventLogHelper adds when it closes a stage.
     */
    private fun tags(data: PaymentCollectionData): Map<String, String> {
        val tags = mutableMapOf<String, String>()
        tags.addEnumTag(data.transactionType)
        tags.addEnumTag(data.emvTransactionType)
        return tags
    }
}
