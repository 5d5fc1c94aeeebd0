package com.torlatro.sdk.commons.util

/**
 * Whether the SDK runs in dev mode (simulated payments), as the configuration set it.
 */
object DevMode {
    @Volatile
    private var enabled = false

    fun create(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled
}
