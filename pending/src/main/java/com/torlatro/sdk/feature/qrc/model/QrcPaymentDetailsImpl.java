/*
 * Holds a payment's transaction id and optional coordinates and parcels them. The id is written as
 * a string, then an int flag, then the coordinates' own parcel form only when the flag is 1; the
 * Creator reads them back in that order.
 */
package com.torlatro.sdk.feature.qrc.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class QrcPaymentDetailsImpl implements QrcPayment.Details {
   @NotNull
   public static final Parcelable.Creator<QrcPaymentDetailsImpl> CREATOR = new Creator();
   private final QrcCoordinates coordinates;
   private final String transactionId;

   public QrcPaymentDetailsImpl(String transactionId, QrcCoordinates coordinates) {
      this.transactionId = transactionId;
      this.coordinates = coordinates;
   }

   @Override
   public String getTransactionId() {
      return this.transactionId;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.transactionId);
      QrcCoordinates coordinates = this.coordinates;
      if (coordinates == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         // The coordinates write themselves inline into the same parcel, so createFromParcel must
         // hand the parcel to QrcCoordinates.CREATOR at exactly this position.
         coordinates.writeToParcel(dest, flags);
      }
   }

   public static final class Creator implements android.os.Parcelable.Creator {
      @Override
      public final QrcPaymentDetailsImpl createFromParcel(Parcel in) {
         return new QrcPaymentDetailsImpl(in.readString(), (QrcCoordinates)(in.readInt() == 0 ? null : QrcCoordinates.CREATOR.createFromParcel(in)));
      }

      @Override
      public final QrcPaymentDetailsImpl[] newArray(int size) {
         return new QrcPaymentDetailsImpl[size];
      }
   }
}
