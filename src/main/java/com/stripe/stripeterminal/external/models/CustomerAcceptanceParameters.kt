package com.stripe.stripeterminal.external.models

/**
 * Class representing the parameters to customer acceptance.
 *
 * @property type Customer acceptance type
 * @property acceptedAt The time at which the customer accepted the mandate, given in UTC seconds
 * @property onlineAcceptanceData The online customer acceptance data for the mandate (maybe null for offline acceptance)
 *
 */
public class CustomerAcceptanceParameters(
    builder: Builder
) {
    /**
     * Each field is read from the builder once, at construction, so later setter calls on the same
     * builder leave built instances unchanged.
     */
    public val type: CustomerAcceptanceType = builder.type
    public val acceptedAt: Long? = builder.acceptedAt
    public val onlineAcceptanceData: MandateOnlineAcceptanceData? = builder.onlineAcceptanceData

    /**
     * Builder for [CustomerAcceptanceParameters].
     *
     * @constructor Create new builder for [CustomerAcceptanceParameters]
     * @param type Customer acceptance type
     */
    public class Builder(
        type: CustomerAcceptanceType,
    ) {
        /**
         * Type is required when the builder is created, so a built instance always has one. These
         * are internal so the outer class can read them.
         */
        internal var type: CustomerAcceptanceType = type
        /**
         * Stays null unless set; a null value is not rejected at build time.
         */
        internal var acceptedAt: Long? = null
        internal var onlineAcceptanceData: MandateOnlineAcceptanceData? = null

        /**
         * Set the customer acceptance type.
         *
         * @param type Customer acceptance type
         */
        public fun setType(type: CustomerAcceptanceType): Builder {
            this.type = type
            return this
        }

        /**
         * Set the time at which the customer accepted the mandate, given in UTC seconds.
         */
        public fun setAcceptedAt(acceptedAt: Long?): Builder {
            this.acceptedAt = acceptedAt
            return this
        }

        /**
         * Set the online customer acceptance data for the mandate (maybe null for offline acceptance).
         */
        public fun setOnlineAcceptanceData(onlineAcceptanceData: MandateOnlineAcceptanceData?): Builder {
            this.onlineAcceptanceData = onlineAcceptanceData
            return this
        }

        /**
         * Builds the [CustomerAcceptanceParameters] instance based on this builder's configuration.
         */
        public fun build(): CustomerAcceptanceParameters {
            // Every call returns a new instance, so one builder can produce several variants.
            return CustomerAcceptanceParameters(this)
        }
    }
}
