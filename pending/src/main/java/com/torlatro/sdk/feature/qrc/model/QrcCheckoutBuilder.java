package com.torlatro.sdk.feature.qrc.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Builder class to create a [QrcCheckout] object.
 *
 */
public final class QrcCheckoutBuilder {

    /**
     * Null until the first addProduct call, so build() rejects a builder that never received a
     * product.
     */
    private List products;
    private List discounts;
    /**
     * Boxed so build() can tell an amount that was never set from an explicit zero.
     */
    private Long amount;

    /**
     * Adds a single [Product] to the products parameter of [QrcCheckout].
     *
     * @param value Product.
     */
    public final QrcCheckoutBuilder addProduct(QrcCheckout.Product value) {
        // plus returns a new list and does not mutate the old one, so a checkout already built
        // keeps its product list when more products are added later.
        products = CollectionsKt.plus(products == null ? CollectionsKt.emptyList() : products, value);
        return this;
    }

    /**
     * Sets the total amount of the [QrcCheckout].
     *
     * @param value amount.
     */
    public final QrcCheckoutBuilder amount(long value) {
        amount = value;
        return this;
    }

    /**
     * Builds [QrcCheckout] object.
     *
     * @throws IllegalArgumentException If any of the mandatory fields are not defined
     */
    public final QrcCheckout build() {
        List products = this.products;
        if (products == null) {
            throw new IllegalArgumentException("This field is mandatory");
        }
        Long amount = this.amount;
        if (amount == null) {
            throw new IllegalArgumentException("This field is mandatory");
        }
        return new QrcCheckoutImpl(
                products,
                discounts,
                null,
                null,
                amount);
    }

}
