/*
 * Describes three gratuity request styles, each with a fixed hexCode of 0x00, 0x01 or 0x02, a
 * minimum version string and whether cents are allowed. minPAVersionCode turns the version string
 * into a Long through toVersion on every read.
 */
package com.torlatro.sdk.feature.tipping.core

/**
 * The base constructor does not store minPAVersion or allowCents; the overriding properties in
 * each subclass hold them.
 */
sealed class GratuityRequestType(
    val hexCode: Int,
    minPAVersion: String,
    allowCents: Boolean
) {

    abstract val minPAVersion: String

    abstract val allowCents: Boolean

    /**
     * A version string without four numeric parts throws here rather than at construction.
     */
    val minPAVersionCode: Long
        get() = minPAVersion.toVersion()

    class Total(override val minPAVersion: String, override val allowCents: Boolean) : GratuityRequestType(
        hexCode = 0x00,
        minPAVersion = minPAVersion,
        allowCents = allowCents
    ) {
        override fun toString(): String = "Total"

        companion object
    }

    class Extra(override val minPAVersion: String, override val allowCents: Boolean) : GratuityRequestType(
        hexCode = 0x01,
        minPAVersion = minPAVersion,
        allowCents = allowCents
    ) {
        override fun toString(): String = "Extra"

        companion object
    }

    class Percent(
        val options: List<Int>,
        override val minPAVersion: String,
        override val allowCents: Boolean
    ) : GratuityRequestType(
        hexCode = 0x02,
        minPAVersion = minPAVersion,
        allowCents = allowCents
    ) {
        /**
         * Percent equality compares only options. Total and Extra keep identity equality.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Percent -> false
            else -> options == other.options
        }

        override fun toString(): String = "Percent"

        companion object
    }
}
