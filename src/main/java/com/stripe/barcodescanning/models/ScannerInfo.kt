/*
 * Describes one scanner: its kind, position, readable formats and light.
 */
package com.stripe.barcodescanning.models

data class ScannerInfo(
    val type: ScannerType,
    val location: ScannerLocation,
    val supportedFormats: Set<BarcodeFormat>,
    val hasLight: Boolean,
)
