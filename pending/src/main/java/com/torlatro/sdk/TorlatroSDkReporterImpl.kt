package com.torlatro.sdk

import com.torlatro.sdk.analytics.Analytics

internal class TorlatroSDkReporterImpl(private val analytics: Analytics) : TorlatroSDkReporter {
    class ConfiguredFeatures(val features: List<String>, val devMode: Boolean) : Analytics.Event {
        override fun toString() = "ConfiguredFeatures($features, devMode=$devMode)"
    }

    override fun reportConfiguredFeatures(config: Configuration) =
        analytics.dispatch(ConfiguredFeatures(config.features.keys.sorted(), config.devMode))
}
