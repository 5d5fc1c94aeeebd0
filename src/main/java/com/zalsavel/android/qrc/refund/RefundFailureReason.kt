package com.zalsavel.android.qrc.refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each reason is a class rather than an object, so every instance is distinct and == compares
 * identity. Match with is or an exhaustive when. Parcelable lets a reason travel in an Intent or
 * Bundle. Failed is the fallback for anything the other cases don't cover.
 */
sealed class RefundFailureReason : Parcelable {
    /**
     * Failure reason due to unauthorized user
     */
    @Parcelize
    class NotAuthenticated : RefundFailureReason()

    /**
     * Failure reason when the app agent does not have permission to request a refund
     */
    @Parcelize
    class NotAuthorized : RefundFailureReason()

    /**
     * Failure reason when a charge has already been refunded
     */
    @Parcelize
    class AlreadyRefunded : RefundFailureReason()

    /**
     * Failure reason when the charge cannot be found
     */
    @Parcelize
    class NotFound : RefundFailureReason()

    /**
     * Failure reason when the supplied refund amount exceeds what can be refunded
     */
    @Parcelize
    class AmountTooHigh : RefundFailureReason()


    /**
     * Failure reason when a partial refund is not supported for the payment
     */
    @Parcelize
    class PartialRefundNotSupported : RefundFailureReason()

    /**
     * Failure reason when a merchant balance is too low and a refund cannot be processed
     */
    @Parcelize
    class InsufficientFunds : RefundFailureReason()

    /**
     * Failure reason when the charge is too old to be refunded
     */
    @Parcelize
    class RefundExpired : RefundFailureReason()

    /**
     * Failure reason due to Technical Error
     */
    @Parcelize
    class TechnicalError : RefundFailureReason()

    /**
     * Failure reason due to Network Error
     */
    @Parcelize
    class NetworkError : RefundFailureReason()

    /**
     * Failure reason in case of any other unknown issue
     */
    @Parcelize
    class Failed : RefundFailureReason()
}
