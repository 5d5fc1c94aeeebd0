package com.torlatro.sdk.feature.cardreader.payment.configuration

/**
 * gratuity and installments may be null; code is kept as a plain Int.
 */
internal class PaymentConfigurationResponse(
    val code: Int,
    val accountTypeSelectionEnabled: Boolean,
    val gratuity: GratuityConfiguration?,
    val installments: InstallmentsConfiguration?
) {

    /**
     * minimumVersion and currencyExponent are held as strings, not parsed numbers.
     */
    class GratuityConfiguration(
        val style: String,
        val availableStyles: List<GratuityStyle>,
        val minimumVersion: String,
        val currencyExponent: String
    )

    /**
     * allowCents is private, so callers can read only style.
     */
    class GratuityStyle(
        val style: String,
        private val allowCents: Boolean
    )

    class InstallmentsConfiguration(
        val options: IntArray,
        val minAmount: Int
    )
}
