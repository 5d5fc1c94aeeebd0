/*
 * Carries the outcome of retrieving a card payment across a Parcel, holding either a failure
 * reason or a completed payload. Each subclass writes its one Parcelable field, and its CREATOR
 * reads that field back with the field class's class loader. The CREATOR returns null when the
 * parcel is null or nothing is read, so no result is built without its field.
 */
package com.torlatro.sdk.feature.cardreader.ui

import android.os.Parcel
import android.os.Parcelable

import com.torlatro.sdk.feature.cardreader.payment.refunds.CardPaymentPayload
import com.torlatro.sdk.feature.cardreader.payment.refunds.RetrieveCardPaymentFailureReason
import com.torlatro.sdk.ui.TorlatroResult

sealed class RetrieveResult : Parcelable {

    class Failed(override val reason: RetrieveCardPaymentFailureReason) : RetrieveResult(), TorlatroResult.Failed {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the reason is written, so createFromParcel reads exactly one Parcelable back.
            parcel.writeParcelable(reason, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Failed> {
            /**
             * A null parcel and a null read both end in null rather than a Failed.
             */
            override fun createFromParcel(parcel: Parcel?): Failed? {
                val reason = parcel?.readParcelable<RetrieveCardPaymentFailureReason>(
                    RetrieveCardPaymentFailureReason::class.java.classLoader,
                ) ?: return null
                return Failed(reason)
            }

            /**
             * Builds an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<Failed?> = Array(size) { null }
        }
    }

    /**
     * Mirrors Failed, with the payload as its only parcelled field.
     */
    class Completed(override val payload: CardPaymentPayload) : RetrieveResult(), TorlatroResult.Completed<CardPaymentPayload> {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(payload, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Completed> {
            override fun createFromParcel(parcel: Parcel?): Completed? {
                // Same null handling as Failed: without a payload, no Completed is made.
                val payload = parcel?.readParcelable<CardPaymentPayload>(
                    CardPaymentPayload::class.java.classLoader,
                ) ?: return null
                return Completed(payload)
            }

            override fun newArray(size: Int): Array<Completed?> = Array(size) { null }
        }
    }
}
