package com.zalsavel.android.qrc.paypal.ui.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Failures that can occur during PayPal QR Code payment.
 */
sealed class PayPalQrcPaymentFailureReason : Parcelable {

    /**
     * Payment timed out.
     */
    @Parcelize
    class Timeout : PayPalQrcPaymentFailureReason() {
        /**
         * These are plain classes, not data classes, so two Timeout() instances are never equal.
         * Tell failures apart with is checks rather than ==.
         */
        override fun toString(): String {
            return "${super.toString()}#Timeout"
        }
    }

    /**
     * Something unexpected went wrong.
     */
    @Parcelize
    class TechnicalError : PayPalQrcPaymentFailureReason() {
        override fun toString(): String {
            return "${super.toString()}#TechnicalError"
        }
    }

    /**
     * Network error.
     */
    @Parcelize
    class NetworkError : PayPalQrcPaymentFailureReason() {
        override fun toString(): String {
            return "${super.toString()}#NetworkError"
        }
    }

    /**
     * QR activation is not completed.
     */
    @Parcelize
    class ActivationNotCompleted : PayPalQrcPaymentFailureReason() {
        override fun toString(): String {
            return "${super.toString()}#ActivationNotCompleted"
        }
    }

    /**
     * Failed to fetch location.
     */
    @Parcelize
    class LocationFetchFailed : PayPalQrcPaymentFailureReason() {
        override fun toString(): String {
            return "${super.toString()}#LocationFetchFailed"
        }
    }

    /**
     * Failed to acquire seller data.
     */
    @Parcelize
    class SellerDataError : PayPalQrcPaymentFailureReason() {
        override fun toString(): String {
            return "${super.toString()}#SellerDataError"
        }
    }

    /**
     * Qr payment is not enabled.
     */
    @Parcelize
    class FeatureNotEnabled : PayPalQrcPaymentFailureReason() {
        override fun toString(): String {
            return "${super.toString()}#FeatureNotEnabled"
        }
    }

    /**
     * Attempted to charge an amount above the maximum allowed amount.
     */
    @Parcelize
    class AboveMaximum(val amount: Long) : PayPalQrcPaymentFailureReason() {
        /**
         * The amount is left out of the string, so every AboveMaximum prints the same text
         * whatever its amount. Read the amount from the property.
         */
        override fun toString(): String {
            return "${super.toString()}#AboveMaximum"
        }
    }

    /**
     * Attempted to charge an amount below the minimum allowed amount.
     */
    @Parcelize
    class BelowMinimum(val amount: Long) : PayPalQrcPaymentFailureReason() {
        override fun toString(): String {
            return "${super.toString()}#BelowMinimum"
        }
    }

    /**
     * Each subclass puts its own name after this string through super.toString(), so changing it
     * changes every failure's text. For example, Timeout prints
     * "PayPalQrcPaymentFailureReason#Timeout".
     */
    override fun toString(): String {
        return "PayPalQrcPaymentFailureReason"
    }
}
