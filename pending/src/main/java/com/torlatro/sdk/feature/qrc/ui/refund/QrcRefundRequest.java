/*
 * Parcelable request naming the payment to refund and the kind of refund. It carries two nested
 * Parcelables and two strings. writeToParcel and the Creator must keep one order: payment type,
 * refund type, payment reference, refund reference.
 */
package com.torlatro.sdk.feature.qrc.ui.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlatro.sdk.feature.qrc.model.QrcPaymentType;
import com.torlatro.sdk.feature.qrc.refund.RefundType;

import org.jetbrains.annotations.NotNull;

public final class QrcRefundRequest implements Parcelable {

    @NotNull
    public static final Parcelable.Creator<QrcRefundRequest> CREATOR = new Creator();

    /**
     * Payment type.
     */
    private final QrcPaymentType paymentType;

    /**
     * Refund type.
     */
    private final RefundType refundType;

    /**
     * Payment reference.
     */
    private final String paymentReference;

    /**
     * Refund reference.
     */
    private final String refundReference;

    public QrcRefundRequest(QrcPaymentType paymentType, RefundType refundType, String paymentReference, String refundReference) {
        this.paymentType = paymentType;
        this.refundType = refundType;
        this.paymentReference = paymentReference;
        this.refundReference = refundReference;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the data so readParcelable can rebuild the
        // concrete type. Both QrcPaymentType and RefundType must therefore be Parcelable.
        dest.writeParcelable(paymentType, flags);
        dest.writeParcelable(refundType, flags);
        dest.writeString(paymentReference);
        dest.writeString(refundReference);
    }

    public final QrcPaymentType getPaymentType() {
        return paymentType;
    }

    public final RefundType getRefundType() {
        return refundType;
    }

	public static final class Creator implements Parcelable.Creator<QrcRefundRequest> {

        @Override
        public final QrcRefundRequest createFromParcel(Parcel parcel) {
            // Reads resolve the nested types through this class's loader. The casts assume the
            // parcel came from writeToParcel above; a value written as null reads back as null.
            return new QrcRefundRequest((QrcPaymentType) parcel.readParcelable(QrcRefundRequest.class.getClassLoader()),
                    (RefundType) parcel.readParcelable(QrcRefundRequest.class.getClassLoader()),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public final QrcRefundRequest[] newArray(int size) {
            return new QrcRefundRequest[size];
        }
    }
}
