/*
 * Sealed, parcelable outcome of a PayPal QR-code payment: canceled, failed with a reason, or
 * completed with a payload. The failed and completed cases also implement the matching
 * TorlatroResult interfaces, and each case's toString appends its own suffix to the base name.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.os.Parcelable

import com.torlatro.sdk.feature.qrc.ui.payment.PayPalQrcPaymentFailureReason
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentPayload
import com.torlatro.sdk.ui.TorlatroResult

import kotlinx.parcelize.Parcelize

sealed class PayPalQrcPaymentResult : Parcelable {

    /**
     * Subclasses build on this base name, so Failed prints as PayPalQrcPaymentResult#Failed.
     */
    override fun toString(): String {
        return "PayPalQrcPaymentResult"
    }

    @Parcelize
    class Canceled : PayPalQrcPaymentResult() {


        override fun toString(): String {
            return "${super.toString()}#Canceled"
        }
    }

    @Parcelize
    class Failed(override val reason: PayPalQrcPaymentFailureReason) : PayPalQrcPaymentResult(),
        TorlatroResult.Failed {

        override fun toString(): String {
            return "${super.toString()}#Failed"
        }

    }

    @Parcelize
    class Completed(override val payload: QrcPaymentPayload) : PayPalQrcPaymentResult(),
        TorlatroResult.Completed<QrcPaymentPayload> {


        override fun toString(): String {
            return "${super.toString()}#Completed"
        }
    }

    companion object
}
