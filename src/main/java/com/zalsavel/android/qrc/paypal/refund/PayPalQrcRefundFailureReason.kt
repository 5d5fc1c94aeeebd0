/*
 * Lists the reasons a PayPal QRC refund can fail, as parcelable subclasses that can be sent in
 * intent extras. Each subclass passes its own name to the base class, and toString adds a prefix
 * to it; for example, NotFound prints as PayPalQrcRefundFailureReason#NotFound.
 */
package com.zalsavel.android.qrc.paypal.refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The subclasses are plain classes with identity equality, so two instances of one reason are not
 * equal; match them with is, not ==.
 */
sealed class PayPalQrcRefundFailureReason(private val toString: String) : Parcelable {

    override fun toString(): String = "PayPalQrcRefundFailureReason#$toString"

    @Parcelize
    class Cancelled : PayPalQrcRefundFailureReason("Cancelled")

    @Parcelize
    class NotAuthenticated : PayPalQrcRefundFailureReason("NotAuthenticated")

    @Parcelize
    class NotAuthorized : PayPalQrcRefundFailureReason("NotAuthorized")

    @Parcelize
    class AlreadyRefunded : PayPalQrcRefundFailureReason("AlreadyRefunded")

    @Parcelize
    class NotFound : PayPalQrcRefundFailureReason("NotFound")

    @Parcelize
    class AmountTooHigh : PayPalQrcRefundFailureReason("AmountTooHigh")

    @Parcelize
    class PartialRefundNotSupported : PayPalQrcRefundFailureReason("PartialRefundNotSupported")

    @Parcelize
    class InsufficientFunds : PayPalQrcRefundFailureReason("InsufficientFunds")

    @Parcelize
    class RefundExpired : PayPalQrcRefundFailureReason("RefundExpired")

    @Parcelize
    class TechnicalError : PayPalQrcRefundFailureReason("TechnicalError")

    @Parcelize
    class NetworkError : PayPalQrcRefundFailureReason("NetworkError")

    @Parcelize
    class Failed : PayPalQrcRefundFailureReason("Failed")
}
