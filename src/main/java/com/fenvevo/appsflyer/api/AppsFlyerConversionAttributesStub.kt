/*
 * No-op implementation that discards remembered conversion data, returns null attributes and
 * ignores cache clearing.
 */
package com.fenvevo.appsflyer.api

class AppsFlyerConversionAttributesStub : AppsFlyerConversionAttributes {
    override suspend fun rememberConversionAttributes(conversionDataMap: Map<String, Any>) {
    }

    override suspend fun getSumUpAttributes(): Map<String, String>? = null

    override suspend fun clearCache() = Unit
}
