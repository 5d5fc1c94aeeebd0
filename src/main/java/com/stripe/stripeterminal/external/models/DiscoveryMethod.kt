package com.stripe.stripeterminal.external.models

/**
 * Determines which reader type can be discovered using the Discovery API.
 */
enum class DiscoveryMethod {
    /**
     * BLUETOOTH_SCAN is the default discoveryMethod in DiscoveryConfiguration.
     */
    BLUETOOTH_SCAN,
    INTERNET,

    LOCAL_MOBILE,

    HANDOFF,

    EMBEDDED,

    USB,
}
