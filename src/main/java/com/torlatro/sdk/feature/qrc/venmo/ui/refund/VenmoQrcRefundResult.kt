/*
 * Carries the outcome of a Venmo QR-code refund as a parcelable sealed result, either a Completed
 * refund payload or a Failed reason. Each subclass writes exactly one nested parcelable, and its
 * CREATOR reads that one value back, so writing and reading must keep that single field in step.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.refund

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefund
import com.torlatro.sdk.feature.qrc.venmo.refund.VenmoQrcRefundFailureReason
import com.torlatro.sdk.ui.TorlatroResult

sealed class VenmoQrcRefundResult : Parcelable {
    /**
     * Subclasses append their own suffix to this, giving for example
     * "VenmoQrcRefundResult#Completed" with no payload contents.
     */
    override fun toString() = "VenmoQrcRefundResult"

    class Completed(override val payload: QrcRefund) : VenmoQrcRefundResult(), TorlatroResult.Completed<QrcRefund> {
        override fun toString() = "${super.toString()}#Completed"

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(payload, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Completed> = object : Parcelable.Creator<Completed> {
                // The class loader of Completed is used to resolve the class of the stored
                // payload.
                override fun createFromParcel(source: Parcel): Completed = Completed(
                    source.readParcelable(Completed::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<Completed?> = arrayOfNulls(size)
            }
        }
    }

    class Failed(override val reason: VenmoQrcRefundFailureReason) : VenmoQrcRefundResult(), TorlatroResult.Failed {
        override fun toString() = "${super.toString()}#Failed"

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(reason, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = object : Parcelable.Creator<Failed> {
                // This mirrors Completed, reading back the one failure reason written by
                // writeToParcel.
                override fun createFromParcel(source: Parcel): Failed = Failed(
                    source.readParcelable(Failed::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
            }
        }
    }
}
