/*
 * Defines the two parcelable outcomes of a QRC payment: Failed carries a FailureReason and
 * Completed carries the QrcPayment. Each writes its single value as a nested parcelable. Its
 * CREATOR reads that value back with the class's own class loader, so writing and reading each
 * handle exactly one field.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.os.Parcel
import android.os.Parcelable

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.ui.FailureReason
import com.torlatro.sdk.ui.TorlatroResult

public sealed class QrcPaymentResult : Parcelable {
    public class Failed(override val reason: FailureReason) : QrcPaymentResult(), TorlatroResult.Failed,
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reason, flags)
        }

        public companion object CREATOR : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                // The non-null assertion throws if the parcel held a null reason.
                return Failed(reason = parcel.readParcelable(Failed::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Also implements TorlatroResult.Completed, so callers holding the generic result read the
     * payment as payload.
     */
    public class Completed(override val payload: QrcPayment) : QrcPaymentResult(), TorlatroResult.Completed<QrcPayment>,
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(payload, flags)
        }

        public companion object CREATOR : Parcelable.Creator<Completed> {
            override fun createFromParcel(parcel: Parcel): Completed {
                return Completed(payload = parcel.readParcelable(Completed::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Completed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
