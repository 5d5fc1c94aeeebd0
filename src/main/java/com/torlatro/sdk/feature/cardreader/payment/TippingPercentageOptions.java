/*
 * Parcelable value holding three tip percentages, each clamped to a range the caller supplies when
 * the options are read. Equality, hash code and string form all use the three options. The parcel
 * writes them as three ints in a fixed order, and the creator reads them back in that order to
 * rebuild an equal instance.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class TippingPercentageOptions implements Parcelable {
    private final int option1;
    private final int option2;
    private final int option3;

    @NotNull
    public static final Parcelable.Creator<TippingPercentageOptions> CREATOR = new TippingPercentageOptions.Creator();

    public TippingPercentageOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @NotNull
    public final List<Integer> getOptions(int maxPercentage) {
        // Each option is clamped into 1..maxPercentage; for example, options 0, 15, 40 with a max
        // of 25 give [1, 15, 25]. Kotlin's coerceIn throws if maxPercentage is below 1.
        return CollectionsKt.listOf(
            Integer.valueOf(RangesKt.coerceIn(this.option1, 1, maxPercentage)),
            Integer.valueOf(RangesKt.coerceIn(this.option2, 1, maxPercentage)),
            Integer.valueOf(RangesKt.coerceIn(this.option3, 1, maxPercentage))
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TippingPercentageOptions)) {
            return false;
        }
        TippingPercentageOptions that = (TippingPercentageOptions) other;
        if (this.option1 != that.option1) return false;
        if (this.option2 != that.option2) return false;
        return this.option3 == that.option3;
    }

    @Override
    public int hashCode() {
        // Example: options 10, 15, 20 hash to (10*31+15)*31+20 = 10095.
        int hash = (this.option1 * 31) + this.option2;
        return hash * 31 + this.option3;
    }

    @NotNull
    @Override
    public String toString() {
        return "TippingPercentageOptions(option1=" + this.option1 + ", option2=" + this.option2 + ", option3=" + this.option3 + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel, which reads option1, option2 and option3
        // back in sequence.
        dest.writeInt(this.option1);
        dest.writeInt(this.option2);
        dest.writeInt(this.option3);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final TippingPercentageOptions createFromParcel(Parcel parcel) {
            // Java evaluates the arguments left to right, so the three reads fill option1, option2
            // and option3 in the order they were written.
            return new TippingPercentageOptions(parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public final TippingPercentageOptions[] newArray(int size) {
            return new TippingPercentageOptions[size];
        }
    }
}
