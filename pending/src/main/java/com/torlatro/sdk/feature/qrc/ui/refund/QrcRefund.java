/*
 * Immutable refund record that can be passed between Android components as a Parcelable.
 * writeToParcel writes the six fields in constructor order, and the Creator reads them back
 * positionally in that same order. That matching order is what keeps the round trip correct.
 */
package com.torlatro.sdk.feature.qrc.ui.refund;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class QrcRefund implements Parcelable {

    /**
     * Android finds this static field by its name when it rebuilds refunds from a parcel.
     */
    @NotNull
    public static final Parcelable.Creator<QrcRefund> CREATOR = new Creator();

    /**
     * Refund type.
     */
    private final String type;

    /**
     * Refund amount.
     */
    private final long amount;

    /**
     * Amount of the original payment.
     */
    private final long originalAmount;

    /**
     * Refund reference.
     */
    private final String reference;
    /**
     * Reference number for the refund.
     */
    private final String referenceNumber;

    /**
     * Refund transaction id.
     */
    private final String transactionId;

    public QrcRefund(String type, long amount, long originalAmount, String reference, String referenceNumber, String transactionId) {
        this.type = type;
        this.amount = amount;
        this.originalAmount = originalAmount;
        this.reference = reference;
        this.referenceNumber = referenceNumber;
        this.transactionId = transactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel is positional, so this order must match createFromParcel. For example,
        // swapping the amount and originalAmount writes would silently exchange the two values on
        // read.
        dest.writeString(type);
        dest.writeLong(amount);
        dest.writeLong(originalAmount);
        dest.writeString(reference);
        dest.writeString(referenceNumber);
        dest.writeString(transactionId);
    }

    public final String getType() {
        return type;
    }

    public final long getAmount() {
        return amount;
    }

    public final long getOriginalAmount() {
        return originalAmount;
    }

    public final String getReference() {
        return reference;
    }

    public final String getTransactionId() {
        return transactionId;
    }

    public static final class Creator implements Parcelable.Creator<QrcRefund> {

        @Override
        public final QrcRefund createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads run in the same order as the
            // writes in writeToParcel.
            return new QrcRefund(parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final QrcRefund[] newArray(int size) {
            // Returns an array of nulls with the requested length.
            return new QrcRefund[size];
        }
    }
}
