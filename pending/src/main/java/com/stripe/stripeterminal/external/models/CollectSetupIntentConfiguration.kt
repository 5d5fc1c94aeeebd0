/*
 * Holds the options for collecting a setup intent. Because the constructor is private, callers
 * must create it through the nested Builder. The builder starts with ENABLE_IF_AVAILABLE
 * cancellation, no MOTO configuration and the SAVE_CARD reason. Each setter returns the same
 * builder, so calls chain before build().
 */
package com.stripe.stripeterminal.external.models

data class CollectSetupIntentConfiguration private constructor(
    val customerCancellation: CustomerCancellation,
    val motoConfiguration: MotoConfiguration?,
    val collectionReason: CollectionReason = CollectionReason.SAVE_CARD
) {
    class Builder {
        var customerCancellation: CustomerCancellation = CustomerCancellation.ENABLE_IF_AVAILABLE
            private set
        var motoConfiguration: MotoConfiguration? = null
            private set
        var collectionReason: CollectionReason = CollectionReason.SAVE_CARD
            private set

        fun setCustomerCancellation(value: CustomerCancellation) = apply { customerCancellation = value }

        /**
         * Passing null clears any MOTO configuration set earlier.
         */
        fun setMotoConfiguration(motoConfiguration: MotoConfiguration?) = apply { this.motoConfiguration = motoConfiguration }

        fun setCollectionReason(collectionReason: CollectionReason) = apply { this.collectionReason = collectionReason }

        fun build() = CollectSetupIntentConfiguration(customerCancellation, motoConfiguration, collectionReason)
    }

    enum class CollectionReason {
        SAVE_CARD,
        VERIFY
    }
}
