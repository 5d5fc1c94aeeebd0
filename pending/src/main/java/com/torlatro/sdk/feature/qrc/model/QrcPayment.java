/*
 * Read-only contract for a completed QRC payment, with nested commission and details types, all
 * extending Parcelable so that each can be written to an Android Parcel.
 */
package com.torlatro.sdk.feature.qrc.model;

import android.os.Parcelable;

/**
 * Data class storing the information received from a QRC payment request.
 */
public interface QrcPayment extends Parcelable {

    long getAmount();
    Commission getCommission();
    String getCreatedAt();
    String getCurrency();
    Details getDetails();
    String getReference();
    String getType();
    String getUuid();

    interface Commission extends Parcelable {

        /**
         * Boxed, so a missing VAT amount can be returned as null.
         */
        Long getVatAmount();

        interface Model extends Parcelable {
        }
    }

    interface Details extends Parcelable {
        String getTransactionId();
    }
}
