/*
 * Logging and event hooks; trackEvent's params default to an empty map, so a name alone is enough.
 */
package com.fenvevo.contract.contracts

interface ObservabilityContract {
    fun shouldInitializeOtel(): Boolean
    fun logException(message: String)
    fun trackEvent(eventName: String, params: Map<String, String> = emptyMap())
}
