/*
 * Parcelable payment record with an amount, a type and an optional currency.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Payment(
    val amount: Double,
    val paymentType: PaymentType,
    val currency: String?
) : Parcelable {
    // Enum for PaymentType
    enum class PaymentType(val value: String) {
        /**
         * value keeps a mixed-case string apart from the upper-case enum name.
         */
        BAR("Bar"),
        UNBAR("Unbar")
    }

}
