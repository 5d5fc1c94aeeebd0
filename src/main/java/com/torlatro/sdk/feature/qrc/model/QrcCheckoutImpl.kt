package com.torlatro.sdk.feature.qrc.model

import kotlinx.parcelize.Parcelize

/**
 * QrcCheckout Implementation.
 *
 * @property products List of products or services at this checkout.
 * @property discounts List of discounts on this checkout.
 * @property serviceCharge Service charge for this checkout.
 * @property references Additional information about this checkout.
 * @property amount The total amount with VAT.
 */
@Parcelize
internal class QrcCheckoutImpl(
    override val products: List<QrcCheckout.Product>,
    override val discounts: List<QrcCheckout.Discount>?,
    override val serviceCharge: QrcCheckout.ServiceCharge?,
    override val references: QrcReferences?,
    override val amount: Long
) : QrcCheckout()
