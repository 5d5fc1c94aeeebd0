package com.fenvevo.merchant.reader.util

/**
 * The reader module's local feature switches, set by name at module start
 * (ReaderModuleCoreState.initFeatures) and read by name; a switch never set is off.
 */
object FeatureUtils {
    private val features = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun setFeature(name: String, enabled: Boolean) {
        features[name] = enabled
    }

    @JvmStatic
    fun isFeatureEnabled(name: String): Boolean = features[name] ?: false
}
