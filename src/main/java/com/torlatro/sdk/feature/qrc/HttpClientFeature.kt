/*
 * Declares a contract for any type that supplies an OkHttpClient.
 */
package com.torlatro.sdk.feature.qrc

import okhttp3.OkHttpClient

interface HttpClientFeature {
    val httpClient: OkHttpClient
}
