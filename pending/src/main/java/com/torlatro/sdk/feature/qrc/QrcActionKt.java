/*
 * Builds a QR checkout from one amount: a single "Total Amount" product at that unit price,
 * quantity 1.0, with the same amount as total.
 */
package com.torlatro.sdk.feature.qrc;

import com.torlatro.sdk.feature.qrc.model.QrcCheckout;

public abstract class QrcActionKt {

    public static final QrcCheckout toQrcCheckout(long amount) {
        return QrcCheckout.Companion.builder().addProduct(QrcCheckout.Product.Companion.builder().name("Total Amount").unitPrice(amount).quantity(1.0d).build()).amount(amount).build();
    }
}
