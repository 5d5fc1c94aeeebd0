package com.stripe.stripeterminal.external.models

/**
 * Both cases are stateless singletons, so callers can match them with is checks or ==.
 */
sealed interface PosConnectionType {
    /**
     * A handoff POS type represents a POS where cart and result management live outside of the Terminal app.
     */
    object Handoff : PosConnectionType

    /**
     * A countertop POS type represents a POS where cart and result management live inside the Terminal app.
     */
    object Countertop : PosConnectionType
}
