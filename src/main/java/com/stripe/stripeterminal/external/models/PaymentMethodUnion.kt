package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

sealed interface PaymentMethodUnion : Parcelable {
    /**
     * The expanded [PaymentMethod].
     */
    @Parcelize
    data class Expanded(val paymentMethod: PaymentMethod) : PaymentMethodUnion {
        /**
         * Derived from the wrapped payment method, so it is left out of the parcel and recomputed
         * when the object is recreated.
         */
        @IgnoredOnParcel
        override val id: String = paymentMethod.id
    }

    /**
     * A reference to the payment method by its id.
     */
    @Parcelize
    data class Reference(override val id: String) : PaymentMethodUnion

    // Convenience accessor
    val id: String
}
