/*
 * Declares how a transaction gets the accessibility mode it starts in, and offers a companion
 * factory that hides the implementing class behind this interface.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import com.torlatro.sdk.feature.cardreader.payment.AccessibilityMode
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

internal interface TransactionAccessibilityFactory {

    fun initialAccessibilityConfig(): AccessibilityMode

    companion object {
        /**
         * The configurator maps one mode type to a list of configs, so a type may yield several
         * configs or none.
         */
        fun create(
            accessibilityServicesProxy: AccessibilityServicesProxy,
            accessibilityConfigurator: (AccessibilityModeType) -> List<AccessibilityModeConfig>
        ): TransactionAccessibilityFactory =
            TransactionAccessibilityFactoryImpl(
                accessibilityServicesProxy = accessibilityServicesProxy,
                accessibilityConfigurator = accessibilityConfigurator
            )
    }
}
