package com.torlatro.sdk

import android.content.Context
import com.zalsavel.android.auth.BackendEnvironment
import com.torlatro.sdk.commons.util.ExternalConfig
import com.torlatro.sdk.features.FeatureConf

class Configuration constructor(internal val context: Context) {
    internal lateinit var authConfig: AuthConfig

    internal var environment: BackendEnvironment? = null
        private set

    internal var deviceId: String? = null
        private set

    internal var debug: Boolean = false
        private set

    internal var logging = LogConfig()
        private set
    
    internal val external: ExternalConfig?
        get() = null

    val features: MutableMap<String, FeatureConf> = mutableMapOf()

    var devMode: Boolean = false

    /**
     * Each call builds a fresh AuthConfig that replaces the previous one. authConfig stays
     * uninitialized until auth is called.
     */
    fun auth(block: AuthConfig.() -> Unit): AuthConfig =
        AuthConfig().apply(block).also { this.authConfig = it }

    /**
     * Keyed by ID, so adding a feature with an existing ID replaces the earlier one.
     */
    fun addFeature(conf: FeatureConf) {
        features[conf.ID] = conf
    }

    companion object
}
