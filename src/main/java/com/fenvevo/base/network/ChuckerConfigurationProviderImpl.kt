package com.fenvevo.base.network

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.fenvevo.core.featureflag.local.FeatureFlagConfiguration
import com.fenvevo.core.featureflag.local.FeatureUtils

import javax.inject.Inject

import okhttp3.Interceptor

/**
 * A class responsible for configuring and providing a [Chucker] HTTP interceptor. [Chucker]
 * is a debugging tool used for intercepting and displaying HTTP traffic in Android applications,
 * enabling developers to observe and debug network requests and responses.
 *
 * This implementation checks if the technical "Chucker" feature is enabled via
 * feature flags and dynamically creates the [ChuckerInterceptor] instance
 * if the feature is enabled. If not, it returns `null`.
 *
 * The configuration includes:
 * - A custom [ChuckerCollector].
 * - Redaction of the "Authorization" and "Bearer" headers.
 * - A maximum content length for response bodies.
 * - Options for creating a shortcut and always reading response bodies.
 *
 * @property context The Android [Context] required to initialize [ChuckerCollector] and [ChuckerInterceptor].
 * @property featureUtils An instance of [FeatureUtils] used to check if the technical "Chucker"
 * feature is enabled.
 */
public class ChuckerConfigurationProviderImpl @Inject constructor(
    private val context: Context,
    private val featureUtils: FeatureUtils,
) : ChuckerConfigurationProvider {

    /**
     * Created once per instance and shared by every interceptor the getter builds, so all captured
     * traffic lands in one collector and is kept for one hour.
     */
    private val chuckerCollector = @Suppress("MagicNumber")
    ChuckerCollector(
        context = context,
        showNotification = true,
        retentionPeriod = RetentionManager.Period.ONE_HOUR,
    )

    /**
     * Provides an instance of [ChuckerInterceptor] if the technical "Chucker" feature is enabled.
     *
     * The Chucker interceptor is an HTTP debugging tool that allows for the monitoring of HTTP requests
     * and responses in real time. It is configured with:
     * - A custom [ChuckerCollector].
     * - A maximum content length to limit response body size.
     * - Redaction of the "Authorization" and "Bearer" headers.
     * - Options for reading response bodies and creating a shortcut for ease of access.
     *
     * This function checks the feature flag [FeatureFlagConfiguration.TECHNICAL_CHUCKER] using [featureUtils].
     * If the feature is not enabled, it returns `null`.
     *
     * @return An instance of [Interceptor] when the Chucker feature is enabled, or `null` otherwise.
     */
    override val chuckerInterceptor: Interceptor?
        get() = if (!featureUtils.isFeatureEnabled(FeatureFlagConfiguration.TECHNICAL_CHUCKER)) {
            // The flag is checked on every read, and each enabled read builds a new interceptor.
            null
        } else {
            // The values of headers named "Authorization" and "Bearer" are redacted in captured
            // entries, and response bodies are read even when the app does not consume them.
            ChuckerInterceptor.Builder(context)
                .collector(chuckerCollector)
                .maxContentLength(MAX_CONTENT_LENGTH)
                .redactHeaders("Authorization", "Bearer")
                .alwaysReadResponseBody(true)
                .createShortcut(true)
                .build()
        }

    private companion object {
        /**
         * Maximum body size kept per captured entry, in bytes. Longer bodies are truncated.
         */
        const val MAX_CONTENT_LENGTH = 250_000L
    }
}
