package com.stripe.stripeterminal.external.models

/**
 * Holds payment-method options made with Builder. cardPresentParameters is null unless
 * setCardPresentParameters was called before build, and the setter returns the builder so calls
 * can be chained.
 */
class PaymentMethodOptionsParameters private constructor(
    builder: Builder
) {
    val cardPresentParameters = builder.cardPresentParameters

    class Builder {
        internal var cardPresentParameters: CardPresentParameters? = null

        fun setCardPresentParameters(
            cardPresentParameters: CardPresentParameters
        ) = apply { this.cardPresentParameters = cardPresentParameters }

        fun build() = PaymentMethodOptionsParameters(this)
    }
}
