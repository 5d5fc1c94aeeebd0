// Stands in for the vendor's monitoring SDK client (Pythia), which no registry serves.
package com.fenvevo.pythia.kit

import android.content.Context

/**
 * Monitoring client: holds its environment, debug flag and started state; nothing is sent.
 */
class Pythia(
    val context: Context,
    var environment: Environment,
    val apiKey: String,
    val deviceIdDao: PreferencesDeviceIdDao,
) {
    enum class Environment { PRODUCTION, STAGING, THETA }

    var isDebugMode: Boolean = false
        private set
    var isStarted: Boolean = false
        private set

    fun setDebugMode(enabled: Boolean) {
        isDebugMode = enabled
    }

    fun start() {
        isStarted = true
    }
}
