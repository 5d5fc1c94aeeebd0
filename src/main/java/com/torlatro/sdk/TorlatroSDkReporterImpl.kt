package com.torlatro.sdk

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import org.json.JSONArray
import org.json.JSONObject

internal class TorlatroSDkReporterImpl(private val analytics: Analytics) : TorlatroSDkReporter {
    // filed as a Gdp event: an event that no adapter claims makes the analytics throw
    override fun reportConfiguredFeatures(config: Configuration) =
        analytics.dispatch(Gdp.Event("sdk", "configuration", "init", "configured_features",
            JSONObject().put("features", JSONArray(config.features.keys.sorted())).put("devMode", config.devMode)))
}
