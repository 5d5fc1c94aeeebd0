/*
 * Builds a JSON request body that carries SDK details taken from AppInfo and platform details from
 * PlatformInfo. The object is filled once, at construction.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.commons.network.putPlatformInfo
import com.torlatro.sdk.commons.network.putSdkInfo
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import org.json.JSONObject

internal class PaymentConfigurationRequestImpl(
    appInfo: AppInfo,
    platformInfo: PlatformInfo
) : PaymentConfigurationRequest {

    private val request = JSONObject().apply {
        putSdkInfo(appInfo)
        putPlatformInfo(platformInfo)
    }

    /**
     * Each call serializes the same private JSONObject, so repeated calls give equal strings.
     */
    override fun build() = request.toString()
}
