/*
 * Builds canned refund outcomes. One is a success payload that echoes the caller's amounts with
 * constant card details. The other three are failure reasons, each wrapping a new
 * DevModeTranslations over the given context.
 */
package com.torlatro.sdk.feature.cardreader.payment.devmode

import android.content.Context
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload

internal class DevModeRefundResult {

    /**
     * Both amounts are copied into the payload as given, while the card UUID, card type and masked
     * PAN are constants, so every call describes the same card.
     */
    fun mockSuccessRefundPayload(
        originalAmount: Long,
        refundedAmount: Long,
    ): RefundPayload =
        RefundPayload(
            originalAmount = originalAmount,
            refundedAmount = refundedAmount,
            cardPaymentUUID = "2420db84-6041-11ed-a687-0fe1acbcd38a",
            cardType = "VISA",
            maskedPan = "************0119",
        )

    /**
     * Each failure builder makes a fresh translations object per call, so messages resolve through
     * that context's string resources.
     */
    fun mockRefundFailureReasonTechnicalError(
        context: Context,
    ): RefundFailureReason.TechnicalError =
        RefundFailureReason.TechnicalError(
            translations = DevModeTranslations(context)
        )

    fun mockRefundFailureReasonNotRefundable(
        context: Context,
    ): RefundFailureReason.NotRefundable =
        RefundFailureReason.NotRefundable(
            translations = DevModeTranslations(context)
        )

    fun mockRefundFailureReasonPaymentNotFound(
        context: Context,
    ): RefundFailureReason.NotFound =
        RefundFailureReason.NotFound(
            translations = DevModeTranslations(context)
        )
}
