package com.torlatro.sdk.ui

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import org.json.JSONObject

internal class TorlatroActivityReporterImpl(private val analytics: Analytics) : TorlatroActivityReporter {
    // filed as a Gdp event: an event that no adapter claims makes the analytics throw
    override fun reportUnexpectedActivityFinish(failureReason: String) =
        analytics.dispatch(Gdp.Event("sdk", "activity", "torlatro", "unexpected_finish",
            JSONObject().put("reason", failureReason)))
}
