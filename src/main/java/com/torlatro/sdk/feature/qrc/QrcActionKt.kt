/*
 * Wraps a Long amount as a checkout with a single "Total Amount" product at quantity 1.
 */
package com.torlatro.sdk.feature.qrc

import com.torlatro.sdk.feature.qrc.model.QrcCheckout

/**
 * For example, 500 yields one product with unit price 500 and checkout amount 500.
 */
fun Long.toQrcCheckout(): QrcCheckout =
    QrcCheckout.builder()
        .addProduct(
            QrcCheckout.Product.builder()
                .name("Total Amount")
                .unitPrice(this)
                .quantity(1.0)
                .build()
        )
        .amount(this)
        .build()
