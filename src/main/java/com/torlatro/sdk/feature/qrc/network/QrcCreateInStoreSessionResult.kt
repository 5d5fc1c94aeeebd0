package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.feature.qrc.transaction.QrcSession

/**
 * The response returned by [QrcService.createInStoreSession] if nothing went wrong.
 *
 */
internal sealed class QrcCreateInStoreSessionResult {
    /**
     * Session has been created.
     *
     * @param session Contains the session models, with id necessary for lookup and a function to
     * generate a QR code bitmap with [QrcSession.generateQrCodeBitmap].
     */
    class SessionCreated(val session: QrcSession) : QrcCreateInStoreSessionResult()

    /**
     * The organization associated with the client ID does not have the feature enabled, or the
     * seller does not have correct permissions to use the feature.
     */
    object FeatureNotEnabledOrMissingPermission : QrcCreateInStoreSessionResult()

    /**
     * The merchant UUID provided was not found.
     */
    object MerchantNotFound : QrcCreateInStoreSessionResult()

    /**
     * The organization associated with the SDK has not completed activation.
     */
    object ActivationNotCompleted : QrcCreateInStoreSessionResult()

    /**
     * The provided input format is invalid. Most likely this means merchant_uuid does not match
     * UUID format or is missing or blank.
     */
    object InvalidInputFormat : QrcCreateInStoreSessionResult()

    /**
     * Product name is missing.
     */
    object NoProductName : QrcCreateInStoreSessionResult()

    /**
     * The supplied seller is invalid. Most likely this means that the seller exists but does not
     * have correct permissions or is otherwise unsuitable.
     */
    object SellerDataError : QrcCreateInStoreSessionResult()

    /**
     * The server returned an unexpected error or took too long to process the request.
     */
    object BackendError : QrcCreateInStoreSessionResult()
}
