package com.zalsavel.android.qrc.refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike RefundFailureReason, this has no Failed catch-all, so an exhaustive when handles exactly
 * these five cases. Instances compare by identity, so match with is.
 */
sealed class RetrieveFailureReason : Parcelable {

    /**
     * Failure reason due to unauthorized user
     */
    @Parcelize
    class NotAuthenticated : RetrieveFailureReason()

    /**
     * Failure reason when the app agent does not have permission
     */
    @Parcelize
    class NotAuthorized : RetrieveFailureReason()

    /**
     * Failure reason when the charge cannot be found
     */
    @Parcelize
    class NotFound : RetrieveFailureReason()

    /**
     * Failure reason due to Technical Error
     */
    @Parcelize
    class TechnicalError: RetrieveFailureReason()

    /**
     * Failure reason due to Network Error
     */
    @Parcelize
    class NetworkError: RetrieveFailureReason()
}
