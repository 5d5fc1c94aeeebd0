/*
 * Holds the loyalty QR code setting as one of four states.
 */
package com.fenvevo.loyalty.model

data class Settings(
    val loyaltyQrCodeEnabled: Value,
) {
    enum class Value {
        UNAVAILABLE, OFF, ON, ENFORCED
    }
}
