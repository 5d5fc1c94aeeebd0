/*
 * Declares an internal delegate type whose companion object is empty.
 */
package com.torlatro.sdk.feature.qrc.paypal

internal class PayPalQrcFeatureDelegate {
    companion object {
    }
}
