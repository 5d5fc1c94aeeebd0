/*
 * Defines a closed set of Venmo QR-code refund failure kinds, each a parcelable FailureReason
 * whose only content is a fixed label used by toString.
 */
package com.torlatro.sdk.feature.qrc.venmo.refund

import android.os.Parcelable
import com.torlatro.sdk.ui.FailureReason
import kotlinx.parcelize.Parcelize

/**
 * Only the nested classes can call the private constructor, so no other subclasses exist; with no
 * equals override, two instances of one kind are unequal, so callers should test with is.
 */
abstract class VenmoQrcRefundFailureReason private constructor(private val toString: String) : Parcelable,
    FailureReason {

    @Parcelize
    class NotFound : VenmoQrcRefundFailureReason("NotFound")

    @Parcelize
    class AmountTooHigh : VenmoQrcRefundFailureReason("AmountTooHigh")

    @Parcelize
    class PartialRefundNotSupported : VenmoQrcRefundFailureReason("PartialRefundNotSupported")

    @Parcelize
    class RefundExpired : VenmoQrcRefundFailureReason("RefundExpired")

    @Parcelize
    class InsufficientFunds : VenmoQrcRefundFailureReason("InsufficientFunds")

    @Parcelize
    class AlreadyRefunded : VenmoQrcRefundFailureReason("AlreadyRefunded")

    @Parcelize
    class NetworkError : VenmoQrcRefundFailureReason("NetworkError")

    @Parcelize
    class TechnicalError : VenmoQrcRefundFailureReason("TechnicalError")

    @Parcelize
    class NotAuthenticated : VenmoQrcRefundFailureReason("NotAuthenticated")

    @Parcelize
    class NotAuthorized : VenmoQrcRefundFailureReason("NotAuthorized")

    @Parcelize
    class Failed : VenmoQrcRefundFailureReason("Failed")

    /**
     * For example, NotFound() prints as VenmoQrcRefundFailureReason#NotFound.
     */
    override fun toString() = "VenmoQrcRefundFailureReason#$toString"
}
