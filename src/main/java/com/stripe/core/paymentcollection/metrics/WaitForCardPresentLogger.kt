/*
 * Records a health-log stage that covers the wait for a card to be presented, timed under the
 * "CardPresent" duration metric as user-action latency. openLog starts the stage through the
 * inherited open helper and sets card_present to the event that helper passes in. closeLog later
 * sorts the finished PaymentCollectionData into a success or failure result with one tag, and
 * returns both to the inherited close helper. The calls are meant to pair: a second openLog while
 * isOpen is set does nothing, and closeLog with null data does nothing.
 */
package com.stripe.core.paymentcollection.metrics

import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.paymentcollection.PaymentCollectionData
import com.stripe.jvmcore.hardware.emv.TransactionType
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.PaymentCollectionDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection.StageScope

internal class WaitForCardPresentLogger(
    logger: HealthLogger<PaymentCollectionDomain, PaymentCollectionDomain.Builder, StageScope, StageScope.Builder>,
    endToEndEventLogger: EndToEndEventLogger
) : StageEventLogHelper<PaymentCollectionDomain, PaymentCollectionDomain.Builder, StageScope, StageScope.Builder>(
    delegate = logger,
    durationMetricName = "CardPresent",
    endToEndEventLogger = endToEndEventLogger,
    latencyCategory = LatencyCategory.USER_ACTION
) {
    fun openLog() {
        if (isOpen) return
        openLogHelper { event -> card_present = event }
    }

    fun closeLog(data: PaymentCollectionData?) {
        // Returning before closeLogHelper means no outcome is produced for null data.
        if (data == null) return

        closeLogHelper(data) { tagMap ->
            val (result, failureReason, paymentMethodType) =
                when {
                    // Branches are checked in priority order and the first match wins, so a
                    // cancelled collection that also holds a magstripe read is reported as a
                    // MERCHANT_CANCELLED failure.
                    data.isCancelled ->
                        Triple(
                            Result.FAILURE,
                            CardPresentFailureReason.MERCHANT_CANCELLED,
                            null
                        )
                    data.timedOut ->
                        Triple(
                            Result.FAILURE,
                            CardPresentFailureReason.TIMEOUT,
                            null
                        )
                    data.shouldStartManualEntry ->
                        Triple(
                            Result.SUCCESS,
                            null,
                            PaymentMethodType.MANUAL_ENTRY
                        )
                    data.magStripeReadResult != null ->
                        Triple(
                            Result.SUCCESS,
                            null,
                            PaymentMethodType.MAGSTRIPE
                        )
                    // Any slot state other than EMPTY counts as an inserted card, and the
                    // transaction type picks between the quick and full insert tags.
                    data.cardSlotState != ContactCardSlotState.EMPTY -> {
                        val paymentMethodType = when (data.emvTransactionType) {
                            TransactionType.QUICK -> PaymentMethodType.EMV_INSERT_QUICK
                            TransactionType.TRADITIONAL -> PaymentMethodType.EMV_INSERT_FULL
                        }
                        Triple(Result.SUCCESS, null, paymentMethodType)
                    }
                    // A tap is inferred only when no cancel, timeout, manual entry, swipe or
                    // insert matched and online authorization data exists; anything else becomes
                    // an UNKNOWN failure.
                    data.onlineAuthorizationData != null ->
                        Triple(
                            Result.SUCCESS,
                            null,
                            PaymentMethodType.EMV_TAP
                        )
                    else -> Triple(Result.FAILURE, CardPresentFailureReason.UNKNOWN, null)
                }

            // In every branch exactly one of failureReason and paymentMethodType is non-null, so
            // exactly one tag is added, keyed by that enum's simple class name.
            if (failureReason != null) {
                tagMap.addEnumTag(failureReason)
            }

            if (paymentMethodType != null) {
                tagMap.addEnumTag(paymentMethodType)
            }

            // The result is converted by toOutcome and paired with the filled map for
            // closeLogHelper.
            Pair(toOutcome(result), tagMap)
        }
    }
}
