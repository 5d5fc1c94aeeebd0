package com.stripe.stripeterminal.external.models

/**
 * Parameters for a refund.
 */
class RefundParameters private constructor(builder: Builder) {
    /**
     * Values are read once from the builder, so later setter calls on the same builder do not
     * change an instance already built.
     */
    val chargeId: String = builder.chargeId
    /**
     * No range or sign check is applied to amount here.
     */
    val amount: Long = builder.amount
    val currency: String = builder.currency
    val metadata: Map<String, String>? = builder.metadata
    val reverseTransfer: Boolean = builder.reverseTransfer
    val refundApplicationFee: Boolean = builder.refundApplicationFee

    /**
     * Builder for constructing [RefundParameters].
     *
     * @property chargeId the chargeId for refund.
     * @property amount the amount for refund.
     * @property currency the currency for refund.
     */
    /** Refund of the charge with the given id. */
    class ByChargeId(
        chargeId: String,
        amount: Long,
        currency: String
    ) : Builder(chargeId, amount, currency)

    open class Builder(
        internal val chargeId: String,
        internal val amount: Long,
        internal val currency: String
    ) {
        /**
         * Stays null unless setMetadata is called. The builder cannot set it back to null
         * afterwards.
         */
        internal var metadata: Map<String, String>? = null
        /**
         * Both flags default to false when their setters are never called.
         */
        internal var reverseTransfer = false
        internal var refundApplicationFee = false

        /**
         * Sets custom metadata to attach to the refund.
         */
        fun setMetadata(value: Map<String, String>): Builder = apply {
            metadata = value
        }

        /**
         * Whether the associated destination transfer (if any) should be reversed.
         */
        fun setReverseTransfer(reverseTransfer: Boolean): Builder = apply {
            this.reverseTransfer = reverseTransfer
        }

        /**
         * Boolean indicating whether the application fee should be refunded when refunding this charge.
         */
        fun setRefundApplicationFee(refundApplicationFee: Boolean): Builder = apply {
            this.refundApplicationFee = refundApplicationFee
        }

        /**
         * Creates the [RefundParameters] from the values set on the builder.
         */
        fun build(): RefundParameters {
            return RefundParameters(this)
        }
    }
}
