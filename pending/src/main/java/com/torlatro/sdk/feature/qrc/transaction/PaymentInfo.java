/*
 * Parcelable pair of a currency and an organization name, so the two can travel between Android
 * components. writeToParcel and the Creator must use the same field order: the currency first as a
 * Serializable, then the organization string.
 */
package com.torlatro.sdk.feature.qrc.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Currency;

import org.jetbrains.annotations.NotNull;

public final class PaymentInfo implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<PaymentInfo> CREATOR = new PaymentInfo.Creator();
    private final Currency currency;
    private final String organization;

    public PaymentInfo(Currency currency, String organization) {
        this.currency = currency;
        this.organization = organization;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public final String getOrganization() {
        return this.organization;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(this.currency);
        parcel.writeString(this.organization);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final PaymentInfo createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel wrote, and the cast assumes the serialized object
            // is a Currency.
            Currency currency = (Currency)parcel.readSerializable();
            return new PaymentInfo(currency, parcel.readString());
        }

        @Override
        public final PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    }
}
