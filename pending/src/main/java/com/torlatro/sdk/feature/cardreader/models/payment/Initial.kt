package com.torlatro.sdk.feature.cardreader.models.payment

/**
 * A single shared object with no data, so every Initial reference is the same instance.
 */
internal object Initial : PaymentViewModel.State.Initial {

    override fun toString() = "Initial"
}
