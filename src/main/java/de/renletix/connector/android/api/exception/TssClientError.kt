package de.renletix.connector.android.api.exception

/**
 * Client errors that can occur during Cloud TSS communication.
 */
enum class TssClientError {
    /**
     * CloudTssException carries one of these as clientError to tell failures apart.
     */
    APP_MISSING,

    SERVICE_BIND,

    SERVICE_START,

    SERVICE_DISCONNECTED
}
