package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.feature.qrc.model.QrcPayment

/**
 * Represents a result from querying a transaction, where successful returns a [QrcGetInStoreSessionResult.Completed].
 *
 */
sealed class QrcGetInStoreSessionResult {

    /**
     * The payment result has been successfully retrieved.
     *
     * @param payment Provides payment information for successful payments.
     */
    class Completed(val payment: QrcPayment) : QrcGetInStoreSessionResult()

    /**
     * The session to retrieve the payment result for has not completed, was not found, or has
     * expired.
     */
    object NotFound : QrcGetInStoreSessionResult()

    /**
     * The organization does not have the feature enabled, or the seller does not have correct
     * permissions to use the feature.
     */
    object FeatureNotEnabledOrMissingPermission : QrcGetInStoreSessionResult()

    /**
     * The supplied seller is invalid, most likely this means that the seller exists but does not
     * have correct permissions or is otherwise unsuitable.
     */
    object SellerDataError : QrcGetInStoreSessionResult()

    /**
     * The server returned an unexpected error or took too long to process the request.
     */
    object BackendError : QrcGetInStoreSessionResult()
}
