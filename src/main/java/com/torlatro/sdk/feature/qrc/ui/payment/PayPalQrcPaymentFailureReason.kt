/*
 * Defines the closed set of reasons a QR-code payment can fail, so callers can match on every
 * case. Most cases are parcelable singletons; the two amount-limit cases are classes that carry
 * the offending amount as a Long, which Parcelize writes into the parcel.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.os.Parcelable

import com.torlatro.sdk.ui.FailureReason

import kotlinx.parcelize.Parcelize

sealed class PayPalQrcPaymentFailureReason : Parcelable, FailureReason {
    /**
     * Each subclass appends its own name after a "#", so the result looks like
     * "PayPalQrcPaymentFailureReason#Timeout".
     */
    override fun toString(): String = "PayPalQrcPaymentFailureReason"

    @Parcelize object Timeout : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#Timeout"
    }
    @Parcelize object TechnicalError : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#TechnicalError"
    }
    @Parcelize object NetworkError : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#NetworkError"
    }
    @Parcelize object ActivationNotCompleted : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#ActivationNotCompleted"
    }
    @Parcelize object LocationFetchFailed : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#LocationFetchFailed"
    }
    @Parcelize object SellerDataError : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#SellerDataError"
    }
    @Parcelize object FeatureNotEnabled : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#FeatureNotEnabled"
    }
    /**
     * The amount is private and is left out of toString, so AboveMaximum(500) prints the same text
     * as AboveMaximum(10).
     */
    @Parcelize class AboveMaximum(private val amount: Long) : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#AboveMaximum"
    }
    /**
     * Like AboveMaximum, this keeps its amount only for parceling and prints without it.
     */
    @Parcelize class BelowMinimum(private val amount: Long) : PayPalQrcPaymentFailureReason() {
        override fun toString(): String = super.toString() + "#BelowMinimum"
    }
}
