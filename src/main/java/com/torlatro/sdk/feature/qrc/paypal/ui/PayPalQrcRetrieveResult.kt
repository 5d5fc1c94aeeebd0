/*
 * Represents the two outcomes of a PayPal QRC retrieve: a completed payment payload or a failure
 * reason. Both are Parcelable so the result can travel in an Intent or Bundle. Each subclass
 * writes its single wrapped Parcelable and reads it back through its own CREATOR, using that
 * subclass's class loader.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.qrc.paypal.refund.PayPalQrcRetrieveFailureReason
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentPayload
import com.torlatro.sdk.ui.TorlatroResult

sealed class PayPalQrcRetrieveResult : Parcelable {
    override fun toString(): String {
        // Returns the base simple name so each subclass can add a suffix, for example
        // "PayPalQrcRetrieveResult#Completed".
        return PayPalQrcRetrieveResult::class.java.simpleName
    }

    class Completed(override val payload: QrcPaymentPayload): PayPalQrcRetrieveResult(), TorlatroResult.Completed<QrcPaymentPayload> {

        override fun toString(): String {
            return "${super.toString()}#Completed"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(payload, flags)
        }

        companion object CREATOR : Parcelable.Creator<Completed> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel): Completed {
                // The !! makes a parcel holding a null payload throw here instead of building a
                // Completed without a payload.
                return Completed(parcel.readParcelable(Completed::class.java.classLoader)!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<Completed>(size)
        }

    }

    class Failed(override val reason: PayPalQrcRetrieveFailureReason): PayPalQrcRetrieveResult(), TorlatroResult.Failed {

        override fun toString(): String {
            return "${super.toString()}#Failed"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reason, flags)
        }

        companion object CREATOR : Parcelable.Creator<Failed> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel): Failed {
                // As in Completed, a null reason in the parcel throws rather than producing a
                // Failed without a reason.
                return Failed(parcel.readParcelable(Failed::class.java.classLoader)!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<Failed>(size)
        }
    }

    /**
     * An empty companion gives other code a PayPalQrcRetrieveResult.Companion to attach extension
     * functions to.
     */
    companion object
}
