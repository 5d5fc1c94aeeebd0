/*
 * Carries a commission model's optional fixed and percentage values through an Android Parcel.
 * Each nullable field is written as an int flag and is followed by its value only when the flag is
 * 1. The nested Creator reads the same flags in the same order to rebuild the object.
 */
package com.torlatro.sdk.feature.qrc.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class QrcPaymentCommissionModelImpl implements QrcPayment.Commission.Model {
   @NotNull
   public static final Parcelable.Creator<QrcPaymentCommissionModelImpl> CREATOR = new Creator();
   private final Long fixed;
   private final Double percentage;

   public QrcPaymentCommissionModelImpl(Long fixed, Double percentage) {
      this.fixed = fixed;
      this.percentage = percentage;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      Long fixed = this.fixed;
      // Writing 0 alone marks null, so a reader must check the flag before it tries to read a
      // value.
      if (fixed == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeLong(fixed.longValue());
      }

      Double percentage = this.percentage;
      if (percentage == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeDouble(percentage.doubleValue());
      }
   }

   public static final class Creator implements android.os.Parcelable.Creator {
      @Override
      public final QrcPaymentCommissionModelImpl createFromParcel(Parcel in) {
         Long fixed;
         // The read order must match writeToParcel, with fixed's flag and value before
         // percentage's, or the parcel is read misaligned; for example, fixed=null and
         // percentage=2.5 is written as 0, 1, 2.5 and read back in that order.
         if (in.readInt() == 0) {
            fixed = null;
         } else {
            fixed = in.readLong();
         }

         Double percentage;
         if (in.readInt() == 0) {
            percentage = null;
         } else {
            percentage = in.readDouble();
         }

         return new QrcPaymentCommissionModelImpl(fixed, percentage);
      }

      @Override
      public final QrcPaymentCommissionModelImpl[] newArray(int size) {
         return new QrcPaymentCommissionModelImpl[size];
      }
   }
}
