package com.torlatro.sdk.feature.qrc.network

/**
 * Represents the result of an activation status check.
 */
sealed class QrcCheckActivationResult {
    /**
     * Successfully activated
     */
    object Activated : QrcCheckActivationResult()

    /**
     * The feature is not enabled for the provided organization or seller, or your organization's
     * integration with us is misconfigured.
     */
    object FeatureNotEnabled : QrcCheckActivationResult()

    /**
     * Retry is required.
     */
    object Retry : QrcCheckActivationResult()

    /**
     * The provided ack was not found.
     */
    object NotFound : QrcCheckActivationResult()

    /**
     * The supplied seller is invalid. Most likely this means that the seller exists but does not
     * have correct permissions to activate an organisation, or is otherwise unsuitable.
     */
    object SellerDataError : QrcCheckActivationResult()

    /**
     * The server returned an unexpected error or took too long to process the request.
     */
    object BackendError : QrcCheckActivationResult()
}
