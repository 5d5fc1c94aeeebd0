package com.stripe.kmpcore.jackrabbitclient

import com.stripe.proto.api.sdk.QueryActivateGiftCardResponse

/**
 * Internal result types for gift card activation operations.
 */
internal sealed interface ActivateGiftCardResultInternal {
    /**
     * Activation was successful.
     */
    data object Success : ActivateGiftCardResultInternal

    /**
     * Activation failed with an error.
     */
    sealed interface Failure : ActivateGiftCardResultInternal {
        /**
         * API returned an error response.
         */
        data class ApplicationError(
            val errorResponse: QueryActivateGiftCardResponse.QueryActivateGiftCardResponseError,
        ) : Failure

        /**
         * Activation error.
         */
        data class ActivationError(
            val error: com.stripe.proto.model.sdk.Error,
        ) : Failure

        /**
         * Unexpected error during activation.
         */
        data object UnexpectedError : Failure
    }
}
