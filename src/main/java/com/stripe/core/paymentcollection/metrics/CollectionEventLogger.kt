/*
 * Times one collection attempt as the "Collection" stage under the KERNEL_PROCESSING latency
 * category. start opens the stage timer. end closes it, choosing the outcome from the state the
 * collection moves to, and tags it with the hardware transaction result and the early abort
 * reason.
 */
package com.stripe.core.paymentcollection.metrics

import com.stripe.core.paymentcollection.PaymentCollectionData
import com.stripe.core.paymentcollection.PaymentCollectionState
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.StageScope

/**
 * Times one attempt at collecting the card (from the reader being ready until the attempt ends).
 */
internal class CollectionEventLogger(
    logger: HealthLogger<PaymentCollectionDomain, PaymentCollectionDomain.Builder, StageScope, StageScope.Builder>,
    endToEndEventLogger: EndToEndEventLogger,
) : StageEventLogHelper<PaymentCollectionDomain, PaymentCollectionDomain.Builder, StageScope, StageScope.Builder>(
    delegate = logger,
    durationMetricName = "Collection",
    endToEndEventLogger = endToEndEventLogger,
    latencyCategory = LatencyCategory.KERNEL_PROCESSING,
) {
    fun start() {
        openLogHelper { event -> collection = event }
    }

    /**
     * Ends the attempt in [nextState]: a fallback, a new attempt or a cancel count as failures.
     */
    fun end(data: PaymentCollectionData, nextState: PaymentCollectionState) {
        closeLogHelper(data) { tags ->
            val result = when (nextState) {
                // These three states give FAILURE, which maps to GenericError. Any other state,
                // such as ONLINE_AUTHORIZATION, gives SUCCESS, which maps to Ok. If start was not
                // called, closeLogHelper logs nothing.
                PaymentCollectionState.COLLECTION_FALLBACK,
                PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN,
                PaymentCollectionState.CANCEL -> Result.FAILURE
                else -> Result.SUCCESS
            }
            tags.addEnumTag(data.hardwareTransactionResult)
            tags.addEnumTag(data.earlyTransactionAbortReason)
            toOutcome(result) to tags
        }
    }
}
