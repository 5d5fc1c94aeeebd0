package com.stripe.stripeterminal.external.models

/**
 * Options to configure various [SetupIntent]s.
 */
data class SetupIntentConfiguration private constructor(
    /**
     * Creates a SetupIntent that must be confirmed from Mail Order / Telephone order.
     */
    val moto: Boolean = false
) {

    /**
     * moto can only be changed through setMoto. build copies its current value into a new
     * immutable configuration, and moto defaults to false.
     */
    class Builder() {
        /**
         * Creates a SetupIntent that must be confirmed from Mail Order / Telephone order.
         */
        var moto: Boolean = false
            private set

        fun setMoto(moto: Boolean): Builder {
            this.moto = moto
            return this
        }


        fun build(): SetupIntentConfiguration {
            return SetupIntentConfiguration(
                moto = moto
            )
        }
    }
}
