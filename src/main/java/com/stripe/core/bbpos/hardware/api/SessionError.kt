package com.stripe.core.bbpos.hardware.api

/**
 * Session errors reported by the reader SDK
 *
 * @see DeviceListenerWrapper.onSessionError
 */
@Suppress("unused")
enum class SessionError {
    /**
     * Passed to onSessionError alongside a separate message string.
     */
    FIRMWARE_NOT_SUPPORTED,
    SESSION_NOT_INITIALIZED,
    INVALID_VENDOR_TOKEN,
    INVALID_SESSION
}
