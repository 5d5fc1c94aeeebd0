/*
 * Collects a payment intent's settings through Builder. Its constructor takes the required amount
 * and currency and defaults to automatic capture and card-present only. The setters fill the
 * optional fields. build copies every builder value into an immutable parameters object, and the
 * private constructor makes build the only way to get one. Because values are copied when build
 * runs, later setter calls don't change an object already built, though a second build picks them
 * up.
 */
package com.stripe.stripeterminal.external.models

/**
 * What a payment intent is created with: amount in the currency's minor unit, currency, capture
 * method and the payment method types it allows, plus optional texts and metadata.
 */
class PaymentIntentParameters private constructor(builder: Builder) {
    val amount: Long = builder.amount
    val currency: String = builder.currency
    val captureMethod: CaptureMethod = builder.captureMethod
    val allowedPaymentMethodTypes: List<PaymentMethodType> = builder.allowedPaymentMethodTypes
    val description: String? = builder.description
    val statementDescriptor: String? = builder.statementDescriptor
    val metadata: Map<String, String>? = builder.metadata
    val paymentMethodOptionsParameters: PaymentMethodOptionsParameters? =
        builder.paymentMethodOptionsParameters

    class Builder @JvmOverloads constructor(
        internal val amount: Long,
        internal val currency: String,
        internal val captureMethod: CaptureMethod = CaptureMethod.Automatic,
        internal val allowedPaymentMethodTypes: List<PaymentMethodType> = listOf(PaymentMethodType.CARD_PRESENT)
    ) {
        internal var description: String? = null
        internal var statementDescriptor: String? = null
        internal var metadata: Map<String, String>? = null
        internal var paymentMethodOptionsParameters: PaymentMethodOptionsParameters? = null

        /**
         * Each setter returns the same builder so calls chain, and calling one again overwrites
         * the earlier value.
         */
        fun setDescription(description: String): Builder = apply { this.description = description }

        fun setStatementDescriptor(statementDescriptor: String): Builder =
            apply { this.statementDescriptor = statementDescriptor }

        fun setMetadata(metadata: Map<String, String>): Builder = apply { this.metadata = metadata }

        fun setPaymentMethodOptionsParameters(parameters: PaymentMethodOptionsParameters): Builder =
            apply { this.paymentMethodOptionsParameters = parameters }

        fun build(): PaymentIntentParameters = PaymentIntentParameters(this)
    }
}
