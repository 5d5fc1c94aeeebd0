/*
 * Carries the commission figures for a payment and serializes them to an Android Parcel, and the
 * Creator rebuilds an equal instance by reading the fields in the exact order they were written.
 * Each of the three boxed numbers is preceded by an int presence flag so that null survives the
 * round trip. The string and the nested model rely on the Parcel's own null handling instead.
 */
package com.torlatro.sdk.feature.qrc.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

/**
 * Parcelable commission of a [QrcPayment].
 *
 * @param totalAmount The total amount of the commission.
 * @param vatAmount The VAT amount of the commission.
 * @param vatRate The VAT rate.
 * @param modelId The id of the commission model.
 * @param model The commission model.
 */
public final class QrcPaymentCommissionImpl implements QrcPayment.Commission {

    private final Long totalAmount;
    private final Long vatAmount;
    private final Double vatRate;
    private final String modelId;
    private final QrcPayment.Commission.Model model;


    public QrcPaymentCommissionImpl(Long totalAmount, Long vatAmount, Double vatRate, String modelId, QrcPayment.Commission.Model model) {
        this.totalAmount = totalAmount;
        this.vatAmount = vatAmount;
        this.vatRate = vatRate;
        this.modelId = modelId;
        this.model = model;
    }

    public Long getVatAmount() {
        return vatAmount;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        // Example: totalAmount 250, vatAmount null and vatRate 0.2 write 1, 250, 0, 1, 0.2; the
        // null writes only its flag, so the reader must not read a long after a 0.
        if (totalAmount == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(totalAmount);
        }

        if (vatAmount == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(vatAmount);
        }

        if (vatRate == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(vatRate);
        }

        // writeString and writeParcelable both accept null, so modelId and model need no presence
        // flag.
        dest.writeString(modelId);
        dest.writeParcelable(model, flags);
    }

    @NotNull
    public static final Parcelable.Creator<QrcPaymentCommissionImpl> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        public final QrcPaymentCommissionImpl createFromParcel(Parcel source) {
            // The read order must mirror writeToParcel exactly: total, VAT amount, VAT rate, model
            // id and then model; a 0 flag means the value read is skipped entirely.
            Long totalAmount = source.readInt() == 0 ? null : Long.valueOf(source.readLong());
            Long vatAmount = source.readInt() == 0 ? null : Long.valueOf(source.readLong());
            Double vatRate = source.readInt() != 0 ? Double.valueOf(source.readDouble()) : null;
            String modelId = source.readString();
            QrcPayment.Commission.Model model = (QrcPayment.Commission.Model) source.readParcelable(
                    QrcPaymentCommissionImpl.class.getClassLoader());
            return new QrcPaymentCommissionImpl(totalAmount, vatAmount, vatRate, modelId, model);
        }

        public final QrcPaymentCommissionImpl[] newArray(int size) {
            return new QrcPaymentCommissionImpl[size];
        }
    }
}
