package com.stripe.stripeterminal.external.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status enum for showing if a Customer Consent Collection notice should be shown on the reader.
 */
@Serializable
enum class SurchargeStatus(val typeName: String) : java.io.Serializable {
    /**
     * Indicates that a Customer Consent Collection notice should be shown on the reader.
     *
     * For example, on card payments that are surchargeable, pass `available`.
     */
    @SerialName("available")
    AVAILABLE("available"),

    /**
     * Indicates that a Customer Consent Collection notice shouldn't be shown on the reader.
     *
     * For example, on IPP payments or card payments that are not surchargeable, pass `unavailable`.
     */
    @SerialName("unavailable")
    UNAVAILABLE("unavailable");
}
