/*
 * Holds three accessibility focus flags for the payment screen, each starting false.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import androidx.lifecycle.ViewModel

internal class A11yPaymentViewModel : ViewModel() {
    var isScannerFocused: Boolean = false
    var isAuthorizingFocused: Boolean = false
    var isFailedMessageFocused: Boolean = false
}
