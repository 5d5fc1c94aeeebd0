/*
 * Contract for sending a batch of JSON events, with the outcome reported through a network
 * callback.
 */
package com.torlatro.sdk.analytics

import com.torlatro.sdk.commons.network.NetworkClient
import org.json.JSONObject

interface AnalyticsClient {
    val tag: String
    val maxBatchSize: Int
    fun request(events: List<JSONObject>, callback: NetworkClient.Callback)
}
