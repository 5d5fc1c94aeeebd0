/*
 * Parcelable discount on a checkout product, giving its parent's amount and percentage, both
 * nullable.
 */
package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class QrcCheckoutProductDiscountImpl(
    override val amount: Long?,
    override val percentage: Double?
): QrcCheckout.Product.Discount(), Parcelable
