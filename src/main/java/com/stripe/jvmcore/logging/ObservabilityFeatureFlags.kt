package com.stripe.jvmcore.logging

/**
 * Feature flags that control observability-related features in the SDK.
 */
interface ObservabilityFeatureFlags {
    /**
     * Enables the client logger dispatcher.
     */
    val enableClientLoggerDispatcher: Boolean
}
