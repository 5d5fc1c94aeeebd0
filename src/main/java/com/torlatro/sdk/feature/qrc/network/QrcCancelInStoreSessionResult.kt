package com.torlatro.sdk.feature.qrc.network

/**
 * Sealed class which expresses possible server responses for the cancel operation.
 *
 */
sealed class QrcCancelInStoreSessionResult {
    /**
     * The session has been marked as cancelled.
     */
    object SessionCancelled : QrcCancelInStoreSessionResult()

    /**
     * The session to cancel has not expired, was not found or could not be cancelled.
     */
    object NotFound : QrcCancelInStoreSessionResult()

    /**
     * The organization associated with the client ID does not have the feature enabled, or the
     * seller does not have correct permissions to use the feature.
     */
    object FeatureNotEnabledOrMissingPermission : QrcCancelInStoreSessionResult()

    /**
     * Result for a response that matches none of the other cancel outcomes.
     */
    object UnknownCode : QrcCancelInStoreSessionResult()
}
