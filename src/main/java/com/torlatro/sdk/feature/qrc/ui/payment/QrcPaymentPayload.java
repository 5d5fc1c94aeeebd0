/*
 * Immutable description of a QR code payment that moves between Android components as a
 * Parcelable. Fields are written in one fixed order: type, amount, reference, transaction ID,
 * reference number. The Creator reads them back positionally in that order, so the two must change
 * together.
 */
package com.torlatro.sdk.feature.qrc.ui.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlatro.sdk.feature.qrc.model.QrcPaymentType;

import org.jetbrains.annotations.NotNull;

/**
 * Defines QR code payment.
 */
public final class QrcPaymentPayload implements Parcelable {
    /**
     * Android locates this field by name to recreate payloads from a parcel.
     */
    @NotNull
	public static final Parcelable.Creator<QrcPaymentPayload> CREATOR = new QrcPaymentPayload.Creator();

    /**
     * Payment type.
     */
    private final QrcPaymentType type;

    /**
     * Payment amount.
     */
    private final long amount;

    /**
     * Payment reference.
     */
    private final String reference;

    /**
     * Transaction ID.
     */
    private final String transactionId;

    /**
     * Reference number for payment.
     */
    private final String referenceNumber;

    public QrcPaymentPayload(QrcPaymentType type, long amount, String reference, String transactionId, String referenceNumber) {
        this.type = type;
        this.amount = amount;
        this.reference = reference;
        this.transactionId = transactionId;
        this.referenceNumber = referenceNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is written with its class name so the concrete QrcPaymentType can be rebuilt on
        // read. A null type reads back as null.
        dest.writeParcelable(this.type, flags);
        dest.writeLong(amount);
        dest.writeString(reference);
        // transactionId and referenceNumber are both strings, so swapping their writes would raise
        // no error and would only exchange the two values.
        dest.writeString(transactionId);
        dest.writeString(referenceNumber);
    }

    public final QrcPaymentType getType() {
        return this.type;
    }

    public final long getAmount() {
        return this.amount;
    }

    public final String getReference() {
        return this.reference;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final String getReferenceNumber() {
        return this.referenceNumber;
    }

	public static final class Creator implements Parcelable.Creator<QrcPaymentPayload> {
		@Override
		public final QrcPaymentPayload createFromParcel(Parcel parcel) {
			// Left-to-right argument evaluation gives the same read order as writeToParcel. This
			// class's loader resolves QrcPaymentType.
			return new QrcPaymentPayload((QrcPaymentType) parcel.readParcelable(QrcPaymentPayload.class.getClassLoader()), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
		}

		@Override
		public final QrcPaymentPayload[] newArray(int size) {
			return new QrcPaymentPayload[size];
		}
	}
}
