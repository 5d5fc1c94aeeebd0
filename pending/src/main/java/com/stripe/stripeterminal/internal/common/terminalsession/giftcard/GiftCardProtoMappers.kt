/*
 * Converts the REST proto gift card operation into the SDK's public models. The operation's type
 * selects which detail block holds the balance and the previous balance. toAmount builds an Amount
 * only when both the amount and the currency are present. Missing required fields and unsupported
 * types throw IllegalStateException, which executeIfNotCanceled sends into its failure path.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCard
import com.stripe.proto.model.rest.GiftCardOperationStatus
import com.stripe.proto.model.rest.GiftCardOperationType
import com.stripe.stripeterminal.external.models.GiftCardStatus

/**
 * id and created must be present or checkNotNull throws, while livemode defaults to false when
 * missing. The balance here may be null, unlike the success result, which requires it. The type
 * mapping throws for void and unspecified types.
 */
internal fun com.stripe.proto.model.rest.GiftCardOperation.toGiftCardOperation(
    giftCard: GiftCard
): com.stripe.stripeterminal.external.models.GiftCardOperation {
    return com.stripe.stripeterminal.external.models.GiftCardOperation(
        id = checkNotNull(this.id) { "Gift card operation returned null id" },
        giftCardId = giftCard.id,
        livemode = this.livemode ?: false,
        created =
            checkNotNull(this.created) { "Gift card operation returned null created" }.toLong(),
        completed = this.completed_at,
        onBehalfOf = this.on_behalf_of,
        status = status.toExternalGiftCardStatus(),
        balance = detailBalance().toAmount(),
        type = type.toExternalGiftCardOperationType(),
        failureCode = this.failure_code,
    )
}

/**
 * Each type reads the detail block with the same name, and type_unspecified falls back to the
 * activation block. A missing block yields null.
 */
internal fun com.stripe.proto.model.rest.GiftCardOperation.detailBalance() =
    when (type) {
        GiftCardOperationType.type_unspecified -> activation?.balance
        GiftCardOperationType.activation -> activation?.balance
        GiftCardOperationType.reload -> reload?.balance
        GiftCardOperationType.cashout -> cashout?.balance
        GiftCardOperationType.activation_void -> activation_void?.balance
        GiftCardOperationType.reload_void -> reload_void?.balance
        GiftCardOperationType.cashout_void -> cashout_void?.balance
        GiftCardOperationType.balance_check -> balance_check?.balance
    }

/**
 * Only reload and cashout record a previous balance; every other type yields null.
 */
internal fun com.stripe.proto.model.rest.GiftCardOperation.detailPreviousBalance() =
    when (type) {
        GiftCardOperationType.type_unspecified,
        GiftCardOperationType.activation,
        GiftCardOperationType.activation_void,
        GiftCardOperationType.balance_check,
        GiftCardOperationType.reload_void,
        GiftCardOperationType.cashout_void -> null
        GiftCardOperationType.reload -> reload?.previous_balance
        GiftCardOperationType.cashout -> cashout?.previous_balance
    }

/**
 * Returns null if the receiver, its amount or its currency is null. For example, an amount of 1000
 * with a null currency gives null.
 */
internal fun com.stripe.proto.model.rest.GiftCardOperation.BalanceAmount?.toAmount() =
    this?.amount?.let { amount ->
        currency?.let { currency -> Amount(amount, currency) }
    }

internal fun GiftCardOperationType.toExternalGiftCardOperationType() =
    when (this) {
        GiftCardOperationType.activation ->
            com.stripe.stripeterminal.external.models.GiftCardOperationType.ACTIVATION
        GiftCardOperationType.balance_check ->
            com.stripe.stripeterminal.external.models.GiftCardOperationType.BALANCE_CHECK
        GiftCardOperationType.cashout ->
            com.stripe.stripeterminal.external.models.GiftCardOperationType.CASHOUT
        GiftCardOperationType.reload ->
            com.stripe.stripeterminal.external.models.GiftCardOperationType.RELOAD

        // Void and unspecified types have no public counterpart, so error() throws
        // IllegalStateException for them.
        GiftCardOperationType.activation_void,
        GiftCardOperationType.cashout_void,
        GiftCardOperationType.reload_void,
        GiftCardOperationType.type_unspecified ->
            error("Unsupported gift card operation type: $this")
    }

internal fun GiftCardOperationStatus.toExternalGiftCardStatus() =
    when (this) {
        // An unspecified status is treated as a failure.
        GiftCardOperationStatus.status_unspecified -> GiftCardStatus.FAILED
        GiftCardOperationStatus.succeeded -> GiftCardStatus.SUCCEEDED
        GiftCardOperationStatus.failed -> GiftCardStatus.FAILED
    }
