package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * installments may be null; code is kept as a plain Int. The gratuity settings come per reader model.
 */
internal class PaymentConfigurationResponse(
    val code: Int,
    val accountTypeSelectionEnabled: Boolean,
    val readersPaymentConfiguration: Map<ReaderModel, ReaderPaymentConfiguration>,
    val installments: InstallmentsConfiguration?
) {

    /**
     * currencyExponent is held as a string, not a parsed number.
     */
    class GratuityConfiguration(
        val isGratuityAvailable: Boolean,
        val style: String,
        val availableStyles: List<GratuityStyle>,
        val currencyExponent: String
    )

    /**
     * minimumVersion is held as a string; defaultPercentages only for the PERCENTAGE style.
     */
    class GratuityStyle(
        val style: String,
        val allowCents: Boolean,
        val defaultPercentages: List<Int>?,
        val minimumVersion: String
    )

    class InstallmentsConfiguration(
        val options: IntArray,
        val minAmount: Int
    )

    class OfflineConfiguration(
        val isEnabled: Boolean
    )

    class ReaderPaymentConfiguration(
        val gratuityConfiguration: GratuityConfiguration?,
        val offlineConfiguration: OfflineConfiguration?
    )
}
