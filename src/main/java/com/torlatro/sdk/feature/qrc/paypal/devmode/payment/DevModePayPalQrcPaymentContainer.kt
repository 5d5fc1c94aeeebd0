/*
 * Plugs the PayPal dev-mode payment fragment into the shared dev-mode container; every
 * onCreatePaymentFragment call builds a new instance.
 */
package com.torlatro.sdk.feature.qrc.paypal.devmode.payment

import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentContainer
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentFragment

class DevModePayPalQrcPaymentContainer : DevModeQrcPaymentContainer() {
    override fun onCreatePaymentFragment(): DevModeQrcPaymentFragment {
        return DevModePayPalQrcPaymentFragment()
    }
}
