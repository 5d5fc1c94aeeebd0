/*
 * Reports which accessibility mode types are available at the start of a transaction, built from
 * an Android context.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

internal interface AccessibilityServicesProxy {
    fun availableInitialAccessibilityModes(): List<AccessibilityModeType>

    companion object {
        fun create(
            context: Context,
            modes: () -> List<AccessibilityModeType>,
        ): AccessibilityServicesProxy = AccessibilityServicesProxyImpl(
            context = context,
            modes = modes
        )
    }
}
