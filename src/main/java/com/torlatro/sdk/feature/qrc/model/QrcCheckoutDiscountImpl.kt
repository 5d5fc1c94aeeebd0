/*
 * Parcelable checkout discount where amount and percentage are both nullable, but name is
 * required.
 */
package com.torlatro.sdk.feature.qrc.model

import kotlinx.parcelize.Parcelize

@Parcelize
class QrcCheckoutDiscountImpl(
    override val amount: Long?,
    override val percentage: Double?,
    override val name: String
) : QrcCheckout.Discount()
