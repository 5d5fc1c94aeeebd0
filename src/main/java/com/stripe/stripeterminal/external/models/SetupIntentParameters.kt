package com.stripe.stripeterminal.external.models

/**
 * Parameters used to create a [SetupIntent].
 */
class SetupIntentParameters private constructor(builder: Builder) {
    /** 
     * The ID of the Customer this Setup Intent belongs to, if one exists.
     * If present, the PaymentMethod attached on collect will be attached to this Customer.
     */
    val customer: String? = builder.customer
    
    /** 
     * An arbitrary string attached to the object. Often useful for displaying to users.
     */
    val description: String? = builder.description
    
    /**
     * A set of key/value pairs stored in the SetupIntent.
     */
    val metadata: Map<String, String>? = builder.metadata
    
    /** 
     * Indicates how the payment method is intended to be used in the future.
     */
    val usage: String? = builder.usage
    
    /** 
     * The Stripe account ID for which the SetupAttempt is created.
     */
    val onBehalfOf: String? = builder.onBehalfOf

    /**
     * Every field starts as null. Setters return the builder so calls can be chained, and passing
     * null clears a field.
     */
    class Builder {
        internal var customer: String? = null
        internal var description: String? = null
        internal var metadata: Map<String, String>? = null
        internal var usage: String? = null
        internal var onBehalfOf: String? = null

        /**
         * Set {@link #customer}.
         */
        fun setCustomer(customer: String?) = apply { this.customer = customer }

        /**
         * Set {@link #description}.
         */
        fun setDescription(description: String?) = apply { this.description = description }

        /**
         * Set {@link #metadata}.
         */
        fun setMetadata(metadata: Map<String, String>?) = apply { this.metadata = metadata }

        /**
         * Set {@link #usage}.
         */
        fun setUsage(usage: String?) = apply { this.usage = usage }

        /**
         * Set {@link #onBehalfOf}.
         */
        fun setOnBehalfOf(onBehalfOf: String?) = apply { this.onBehalfOf = onBehalfOf }
        /**
         * The new instance reads each builder field once. Later setter calls on this builder don't
         * change instances already built.
         */
        fun build() = SetupIntentParameters(this)
    }

    companion object {
        /** 
         * Specify null parameters for creating a SetupIntent.
         */
        val NULL: SetupIntentParameters = Builder().build()
    }

}
