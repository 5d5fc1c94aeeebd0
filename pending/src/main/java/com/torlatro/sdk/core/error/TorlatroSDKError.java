/*
 * Wraps a failure reason as a Parcelable SDK error that also serves as a failed TorlatroResult.
 * Parceling writes only the reason, as a nested Parcelable, and the Creator reads it back with
 * this class's class loader. The reason type must therefore be Parcelable and loadable through
 * that loader.
 */
package com.torlatro.sdk.core.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlatro.sdk.ui.TorlatroResult;

import org.jetbrains.annotations.NotNull;

public final class TorlatroSDKError implements Parcelable , TorlatroResult.Failed {
    private final TorlatroSDKFailureReason reason;
    @NotNull
    public static final Parcelable.Creator<TorlatroSDKError> CREATOR = new Creator();

    public TorlatroSDKError(TorlatroSDKFailureReason reason) {
        this.reason= reason;
    }


    @Override
    public String toString() {
        return "TorlatroSDKError[" + getReason() + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must stay in step with createFromParcel, which reads exactly one Parcelable back from
        // the same position.
        dest.writeParcelable(reason, flags);
    }

    @Override
    public TorlatroSDKFailureReason getReason() {
        return reason;
    }

    public static final class Creator implements Parcelable.Creator<TorlatroSDKError> {
        @Override
        public TorlatroSDKError createFromParcel(Parcel source) {
            // The cast fails if the parcel holds something other than a TorlatroSDKFailureReason
            // at this position.
            return new TorlatroSDKError((TorlatroSDKFailureReason) source.readParcelable(TorlatroSDKError.class.getClassLoader()));
        }

        @Override
        public TorlatroSDKError[] newArray(int size) {
            return new TorlatroSDKError[size];
        }
    }
}
