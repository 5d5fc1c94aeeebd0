/*
 * Holds a checkout's products, optional discounts and amount, and flattens them into an Android
 * Parcel and back. writeToParcel and the nested Creator's createFromParcel must agree on a fixed
 * sequence: the product count and items, a discount presence flag followed by the count and items,
 * two parcelable slots, and then the amount. Changing the order, or adding a field on one side
 * without the other, misreads every later value.
 */
package com.torlatro.sdk.feature.qrc.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Parcelable [QrcCheckout] storing the information required for a QRC payment request.
 *
 * @param products The products purchased in the checkout.
 * @param discounts The discounts applied to the checkout.
 * @param serviceCharge The service charge of the checkout; it is not stored.
 * @param references The references of the checkout; they are not stored.
 * @param amount Amount of the checkout.
 */
public final class QrcCheckoutImpl extends QrcCheckout {

    /**
     * Must be non-null, because writeToParcel calls size() on it without a check.
     */
    private final List products;
    /**
     * May be null; the parcel format keeps null distinct from an empty list.
     */
    private final List discounts;
    private final long amount;

    /**
     * serviceCharge and references are accepted but not kept, so getServiceCharge and
     * getReferences return null for every instance.
     */
    public QrcCheckoutImpl(List products,
                          List discounts,
                          ServiceCharge serviceCharge,
                          QrcReferences references,
                          long amount) {
        this.products = products;
        this.discounts = discounts;
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public List  getDiscounts() {
        return (discounts);
    }

    public ServiceCharge getServiceCharge() {
        return (null);
    }

    public QrcReferences getReferences() {
        return (null);
    }

    public List getProducts() {
        return (products);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        List result = products;
        // Example: two products and null discounts write int 2, both product parcelables, int 0,
        // two null parcelables and then the long amount.
        dest.writeInt(result.size());
        for (Parcelable parcelable : (List<Parcelable>) result) {
            dest.writeParcelable(parcelable, flags);
        }

        result = discounts;
        // Flag 0 means null; flag 1 is followed by the count, so an empty list writes 1 then 0 and
        // reads back as an empty list rather than null.
        if (result == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(result.size());
            for (Parcelable parcelable : (List<Parcelable>) result) {
                dest.writeParcelable(parcelable, flags);
            }
        }

        // These two null values fill the slots that the Creator reads for the service charge and
        // the references.
        dest.writeParcelable(null, flags);
        dest.writeParcelable(null, flags);
        dest.writeLong(amount);
    }

    /**
     * Android's Parcelable mechanism looks up this static field named CREATOR to rebuild
     * instances.
     */
    @NotNull
    public static final Parcelable.Creator<QrcCheckoutImpl> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {

        public final QrcCheckoutImpl createFromParcel(Parcel source) {
            int productCount = source.readInt();
            ArrayList products = new ArrayList<>(productCount);
            // Items are read with this class's class loader, so product classes resolve through
            // the loader that loaded QrcCheckoutImpl.
            for (int i = 0; i != productCount; i++) {
                products.add(source.readParcelable(QrcCheckoutImpl.class.getClassLoader()));
            }
            ArrayList discounts;
            if (source.readInt() == 0) {
                discounts = null;
            } else {
                int discountCount = source.readInt();
                discounts = new ArrayList<>(discountCount);
                for (int i = 0; i != discountCount; i++) {
                    discounts.add(source.readParcelable(QrcCheckoutImpl.class.getClassLoader()));
                }
            }
            // These two reads consume the placeholders written by writeToParcel; their values go
            // to the constructor, which does not keep them.
            QrcCheckout.ServiceCharge serviceCharge = (QrcCheckout.ServiceCharge) source.readParcelable(
                    QrcCheckoutImpl.class.getClassLoader());
            QrcReferences references = (QrcReferences) source.readParcelable(QrcCheckoutImpl.class.getClassLoader());
            long amount = source.readLong();
            return new QrcCheckoutImpl(products, discounts, serviceCharge, references, amount);
        }

        public final QrcCheckoutImpl[] newArray(int size) {
            return new QrcCheckoutImpl[size];
        }
    }
}
