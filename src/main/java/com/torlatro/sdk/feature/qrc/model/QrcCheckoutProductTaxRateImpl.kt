/*
 * Parcelable tax rate for a checkout product, holding a label and a percentage.
 */
package com.torlatro.sdk.feature.qrc.model

import kotlinx.parcelize.Parcelize

@Parcelize
class QrcCheckoutProductTaxRateImpl(
    override val label: String,
    override val percentage: Double
) : QrcCheckout.Product.TaxRate()
