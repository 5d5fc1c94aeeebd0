/*
 * Parcelable checkout service charge with nullable title, amount, percentage and VAT percentage,
 * and a required quantity.
 */
package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class QrcCheckoutServiceChargeImpl(
    override val title: String?,
    override val amount: Long?,
    override val percentage: Double?,
    override val vatPercentage: Double?,
    override val quantity: Double
): QrcCheckout.ServiceCharge(), Parcelable
