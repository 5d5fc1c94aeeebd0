package com.torlatro.sdk.feature.qrc.model

/**
 * Creates new instance of [QrcCheckout].
 */
public class QrcCheckoutBuilder {
    private var products: List<QrcCheckout.Product>? = null
    private var discounts: List<QrcCheckout.Discount>? = null
    private var serviceCharge: QrcCheckout.ServiceCharge? = null
    private var references: QrcReferences? = null

    private var amount: Long? = null

    /**
     * Add a product.
     *
     * @param product [QrcCheckout.Product] for this checkout.
     */
    public fun addProduct(product: QrcCheckout.Product): QrcCheckoutBuilder = apply {
        // Products keep the order they were added in. The JSON products array follows this order.
        products = (products ?: emptyList()) + product
    }

    /**
     * The total checkout amount with VAT.
     */
    public fun amount(amount: Long): QrcCheckoutBuilder = apply {
        this.amount = amount
    }

    /**
     * Create new instance of [QrcCheckout].
     */
    public fun build(): QrcCheckout {
        // Throws IllegalArgumentException when no product was added or amount was never set. The
        // other fields may stay null.
        return QrcCheckoutImpl(
            products = products ?: throw IllegalArgumentException("This field is mandatory"),
            discounts = discounts,
            serviceCharge = serviceCharge,
            references = references,
            amount = amount ?: throw IllegalArgumentException("This field is mandatory")
        )
    }
}
