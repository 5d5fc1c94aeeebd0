/*
 * Dev-mode failed-payment screen that reuses the shared dev-mode failure fragment but shows
 * Venmo's strings and assets.
 */
package com.torlatro.sdk.feature.qrc.venmo.devmode.payment

import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcFailedFragment
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources
import com.torlatro.sdk.feature.qrc.venmo.ui.payment.venmoFailedFragmentResources

internal class DevModeVenmoQrcFailedFragment : DevModeQrcFailedFragment() {

    /**
     * Assigned once per fragment instance from the shared Venmo resource set used outside dev
     * mode.
     */
    override val fragmentResources: FailedFragmentResources = venmoFailedFragmentResources
}
