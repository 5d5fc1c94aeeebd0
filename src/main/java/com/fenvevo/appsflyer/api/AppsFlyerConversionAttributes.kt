/*
 * Suspending contract for caching conversion data and reading it back as strings.
 */
package com.fenvevo.appsflyer.api

interface AppsFlyerConversionAttributes {
    suspend fun rememberConversionAttributes(conversionDataMap: Map<String, Any>)
    suspend fun getSumUpAttributes(): Map<String, String>?
    suspend fun clearCache()
}
