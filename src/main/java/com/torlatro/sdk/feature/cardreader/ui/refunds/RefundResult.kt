/*
 * Defines the parcelable outcome of a refund: Completed with a refund payload, or Failed with a
 * failure reason. Each subclass writes its single field as a nested parcelable. Its CREATOR reads
 * that field back with the field type's class loader, so the write and read sides must keep the
 * same type.
 */
package com.torlatro.sdk.feature.cardreader.ui.refunds

import android.os.Parcel
import android.os.Parcelable

import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload
import com.torlatro.sdk.ui.TorlatroResult

sealed class RefundResult: Parcelable {

    class Completed constructor(override val payload: RefundPayload): RefundResult(), TorlatroResult.Completed<RefundPayload> {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(payload, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Completed> {

            override fun createFromParcel(parcel: Parcel?): Completed? {
                // If the parcel is null or the read yields null, the result is null rather than a
                // Completed with no payload.
                val payload = parcel?.readParcelable<RefundPayload>(RefundPayload::class.java.classLoader) ?: return null
                return Completed(payload)
            }

            override fun newArray(size: Int): Array<Completed?> = Array(size) { null }
        }
    }

    class Failed constructor(override val reason: RefundFailureReason): RefundResult(), TorlatroResult.Failed {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reason, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Failed> {

            override fun createFromParcel(parcel: Parcel?): Failed? {
                // Same rule as Completed: a null parcel or a null reason gives a null result.
                val reason = parcel?.readParcelable<RefundFailureReason>(RefundFailureReason::class.java.classLoader) ?: return null
                return Failed(reason)
            }

            override fun newArray(size: Int): Array<Failed?> = Array(size) { null }
        }
    }

}
