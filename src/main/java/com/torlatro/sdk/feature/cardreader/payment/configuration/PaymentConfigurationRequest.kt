/*
 * Defines how a payment configuration request body is produced as a string, and a factory that
 * returns the implementation behind the interface.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo

interface PaymentConfigurationRequest {
    fun build(): String

    companion object {
        fun create(
            appInfo: AppInfo,
            platformInfo: PlatformInfo,
        ): PaymentConfigurationRequest = PaymentConfigurationRequestImpl(
            appInfo,
            platformInfo
        )
    }
}
