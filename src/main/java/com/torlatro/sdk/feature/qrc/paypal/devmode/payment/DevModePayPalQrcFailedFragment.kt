/*
 * A dev-mode payment failure screen that reuses the shared dev-mode failed fragment but supplies
 * PayPal's failure resources instead.
 */
package com.torlatro.sdk.feature.qrc.paypal.devmode.payment

import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcFailedFragment
import com.torlatro.sdk.feature.qrc.paypal.ui.payment.payPalFailedFragmentResources
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources

class DevModePayPalQrcFailedFragment : DevModeQrcFailedFragment() {
    override val fragmentResources: FailedFragmentResources = payPalFailedFragmentResources
}
