package com.zalsavel.android.qrc.paypal.ui.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Possible results of a PayPal QR Code payment.
 */
sealed class PayPalQrcPaymentResult : Parcelable {

    /**
     * Payment completed successfully.
     *
     * @property payment Payment details.
     */
    @Parcelize
    class Completed(val payment: PayPalQrcPayment) : PayPalQrcPaymentResult() {
        /**
         * Payment details such as amount and transactionId stay out of the string.
         */
        override fun toString(): String {
            return "${super.toString()}#Completed"
        }
    }

    /**
     * Something went wrong during the payment.
     *
     * @property reason Failure reason.
     */
    @Parcelize
    class Failed(val reason: PayPalQrcPaymentFailureReason) : PayPalQrcPaymentResult() {
        /**
         * The reason is left out, so every failure prints "PayPalQrcPaymentResult#Failed". Inspect
         * reason for the cause.
         */
        override fun toString(): String {
            return "${super.toString()}#Failed"
        }
    }

    /**
     * Payment was canceled.
     */
    @Parcelize
    class Canceled : PayPalQrcPaymentResult() {
        override fun toString(): String {
            return "${super.toString()}#Canceled"
        }
    }

    companion object

    /**
     * Subclasses build their text on this string. For example, Canceled prints
     * "PayPalQrcPaymentResult#Canceled".
     */
    override fun toString(): String {
        return "PayPalQrcPaymentResult"
    }
}
