/*
 * Holds the card-present options set through its Builder. Each option stays null unless its setter
 * was called, so null means not requested rather than false.
 */
package com.stripe.stripeterminal.external.models

/**
 * The card-present options of a payment intent (network routing, manual capture, incremental
 * authorization).
 */
class CardPresentParameters private constructor(builder: Builder) {
    /**
     * Read once from the builder in the constructor, so later setter calls on that builder do not
     * change an instance that is already built.
     */
    val routing: CardPresentRoutingOptionParameters? = builder.routing
    val requestExtendedAuthorization: Boolean? = builder.requestExtendedAuthorization
    val requestIncrementalAuthorizationSupport: Boolean? = builder.requestIncrementalAuthorizationSupport

    class Builder {
        internal var routing: CardPresentRoutingOptionParameters? = null
        internal var requestExtendedAuthorization: Boolean? = null
        internal var requestIncrementalAuthorizationSupport: Boolean? = null

        fun setRouting(routing: CardPresentRoutingOptionParameters): Builder = apply { this.routing = routing }

        fun setRequestExtendedAuthorization(value: Boolean): Builder =
            apply { this.requestExtendedAuthorization = value }

        fun setRequestIncrementalAuthorizationSupport(value: Boolean): Builder =
            apply { this.requestIncrementalAuthorizationSupport = value }

        /**
         * Each build() makes a new instance from the builder's current values.
         */
        fun build(): CardPresentParameters = CardPresentParameters(this)
    }
}
