package com.torlatro.sdk.feature.cardreader.payment

/**
 * How a Torlatro card reader asks for a tip (the backend's tipping style): not at all, as the
 * merchant's default, as an amount, as a percentage, or as the SDK's tipping settings configure it.
 * Parcelled by its name.
 */
enum class InternalTorlatroReaderTippingStyle {
    None,
    Default,
    Amount,
    Percentage,
    SDKConfigured,
}
