package com.fenvevo.observabilitylib.core

/**
 * A sealed hierarchy of typed log parameter values.
 *
 * @param rawValue A raw value of the parameter used by the logger.
 */
sealed class LogParameterValue(val rawValue: String) {

    /**
     * A string parameter.
     */
    data class StringLiteral(
        val value: String,
    ) : LogParameterValue(value)

    /**
     * An int parameter.
     */
    data class IntLiteral(
        val value: Int,
    ) : LogParameterValue(value.toString())

    /**
     * A long parameter.
     */
    data class LongLiteral(
        val value: Long,
    ) : LogParameterValue(value.toString())

    /**
     * A float parameter.
     */
    data class FloatLiteral(
        val value: Float,
    ) : LogParameterValue(value.toString())

    /**
     * A double parameter.
     */
    data class DoubleLiteral(
        val value: Double,
    ) : LogParameterValue(value.toString())

    /**
     * A boolean parameter.
     */
    data class BooleanLiteral(
        val value: Boolean,
    ) : LogParameterValue(if (value) "true" else "false")

    /**
     * No value.
     */
    object Empty : LogParameterValue("n/a")
}
