package com.torlatro.sdk.commons.util

/**
 * Settings that the host app hands the SDK from outside (developer switches).
 */
interface ExternalConfig {
    fun getBoolean(key: String, default: Boolean): Boolean
}
