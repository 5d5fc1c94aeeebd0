/*
 * Logs the tipping-selection stage as a health-log stage event, with its latency counted as a user
 * action. openLog starts the stage and stores the event in the builder's tipping_selection field.
 * closeLog ends it, deriving a result and enum tags from the collection data and the next state.
 */
package com.stripe.core.paymentcollection.metrics

import com.stripe.core.hardware.paymentcollection.TippingSelectionType
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.core.paymentcollection.PaymentCollectionData
import com.stripe.core.paymentcollection.PaymentCollectionState
import com.stripe.core.paymentcollection.TippingState
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.StageScope

internal class TippingSelectionLogger(
    logger: HealthLogger<PaymentCollectionDomain, PaymentCollectionDomain.Builder, StageScope, StageScope.Builder>,
    endToEndEventLogger: EndToEndEventLogger,
) : StageEventLogHelper<PaymentCollectionDomain, PaymentCollectionDomain.Builder, StageScope, StageScope.Builder>(
    logger,
    "TippingSelection",
    endToEndEventLogger,
    LatencyCategory.USER_ACTION
) {
    fun openLog() {
        openLogHelper { event -> tipping_selection = event }
    }

    fun closeLog(
        data: PaymentCollectionData,
        nextState: PaymentCollectionState
    ) = closeLogHelper(data) { tags ->

        val (result, reason) = when (nextState) {
            // Only a move to CANCEL counts as a failure, blamed on the merchant cancelling; any
            // other next state is a success with no reason.
            PaymentCollectionState.CANCEL -> Result.FAILURE to TippingSelectionFailureReason.MERCHANT_CANCELLED
            else -> Result.SUCCESS to null
        }

        // The type is kept only for a success whose tipping state is TippingCompleted; CANCEL, or
        // a success with tipping unfinished, gives null.
        val type: TippingSelectionType? = if (result == Result.SUCCESS &&
            data.tippingState is TippingState.TippingCompleted
        ) {
            data.tippingState.result.tippingType
        } else {
            null
        }

        tags.addEnumTag(reason)
        tags.addEnumTag(type)

        // The outcome and tags go back to closeLogHelper as a pair.
        toOutcome(result) to tags
    }
}
