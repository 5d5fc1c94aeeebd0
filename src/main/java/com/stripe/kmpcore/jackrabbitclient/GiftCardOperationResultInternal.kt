/*
 * Models the internal result of a gift card operation: success with the card id and balance, or
 * one of three failures.
 */
package com.stripe.kmpcore.jackrabbitclient

import com.stripe.currency.Amount
import com.stripe.proto.api.sdk.GiftCardOperationError
import com.stripe.proto.model.sdk.Error

internal sealed interface GiftCardOperationResultInternal {
    data class Success(val giftCardId: String, val balance: Amount) :
        GiftCardOperationResultInternal

    /**
     * ApplicationError holds a GiftCardOperationError response, OperationError holds a general sdk
     * Error, and UnexpectedError carries nothing.
     */
    sealed interface Failure : GiftCardOperationResultInternal {
        data class ApplicationError(val errorResponse: GiftCardOperationError) : Failure
        data class OperationError(val error: Error) : Failure
        data object UnexpectedError : Failure
    }
}
