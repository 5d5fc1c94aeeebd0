/*
 * Dev-mode payment container whose only Venmo-specific step is choosing which payment fragment to
 * host.
 */
package com.torlatro.sdk.feature.qrc.venmo.devmode.payment

import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentContainer
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentFragment

internal class DevModeVenmoQrcPaymentContainer : DevModeQrcPaymentContainer() {

    /**
     * Returns a new fragment on each call, so the base container controls when and how often it is
     * created.
     */
    override fun onCreatePaymentFragment(): DevModeQrcPaymentFragment = DevModeVenmoQrcPaymentFragment()
}
