/*
 * Carries the outcome of a refund as a parcelable sealed result. Completed holds a QrcRefund
 * payload and Failed holds a PayPalQrcRefundFailureReason, and each also implements the matching
 * TorlatroResult interface. Each subclass writes only its one nested parcelable, and its Creator
 * reads that single value back with the subclass's class loader, so the write and read sides must
 * stay in step.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.refund

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.qrc.paypal.refund.PayPalQrcRefundFailureReason
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefund
import com.torlatro.sdk.ui.TorlatroResult

sealed class PayPalQrcRefundResult : Parcelable {
    override fun toString() = "PayPalQrcPaymentResult"

    class Completed(override val payload: QrcRefund) : PayPalQrcRefundResult(), TorlatroResult.Completed<QrcRefund> {

        override fun toString(): String = super.toString() + "#Completed"

        override fun describeContents(): Int = 0

        /**
         * writeParcelable stores the payload's class name before its contents, which is what lets
         * the reader rebuild the right QrcRefund type.
         */
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.writeParcelable(payload, flags)

        class Creator : Parcelable.Creator<Completed> {
            override fun createFromParcel(parcel: Parcel): Completed {
                // The !! throws if the parcel held null at this position, so a Completed is never
                // built without a payload.
                return Completed(
                    parcel.readParcelable<QrcRefund>(Completed::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Completed?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Completed> = Creator()
        }
    }

    class Failed(override val reason: PayPalQrcRefundFailureReason) : PayPalQrcRefundResult(), TorlatroResult.Failed {

        override fun toString(): String = super.toString() + "#Failed"

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.writeParcelable(reason, flags)

        class Creator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                // As with Completed, the !! throws on a null entry, so a Failed always carries a
                // reason.
                return Failed(
                    parcel.readParcelable<PayPalQrcRefundFailureReason>(Failed::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = Creator()
        }
    }
}
