package com.torlatro.sdk.feature.qrc.network

/**
 * Response model for activation endpoint.
 *
 */
sealed class QrcActivateOrganizationResult {
    /**
     * Activation has been initiated, and the API returned an activation ID to track this operation.
     *
     * @param ack An activation ID to track the operation.
     */
    class Activating(val ack: String) : QrcActivateOrganizationResult()

    /**
     * The provided input format is invalid. Most likely this means `organizationUuid` does not match UUID format.
     */
    object InvalidInputFormat : QrcActivateOrganizationResult()

    /**
     * The feature is not enabled for the provided organization or seller, or your organization's integration with us is misconfigured.
     */
    object FeatureNotEnabled : QrcActivateOrganizationResult()

    /**
     * The supplied seller is invalid. Most likely this means that the seller exists but does not have correct permissions or is otherwise unsuitable.
     */
    object SellerDataError : QrcActivateOrganizationResult()

    /**
     * The server returned an unexpected error or took too long to process the request.
     */
    object BackendError : QrcActivateOrganizationResult()
}
