package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Defines the tipping configuration for different types of readers.
 * @param torlatroReaderTippingStyle Tipping style for Torlatro readers: [TorlatroReaderTippingStyle].
 * @param payPalReaderTippingStyle Tipping style for PayPal readers: [PayPalReaderTippingStyle].
 */
@Parcelize
data class TippingConfiguration(
    private val torlatroReaderTippingStyle: TorlatroReaderTippingStyle,
    private val payPalReaderTippingStyle: PayPalReaderTippingStyle
) : Parcelable
