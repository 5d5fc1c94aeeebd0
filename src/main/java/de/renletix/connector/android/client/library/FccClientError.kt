/*
 * Reasons a client start can fail, each passed to FccClientStartCallback.onError with a readable
 * message.
 */
package de.renletix.connector.android.client.library

enum class FccClientError(val message: String) {

    APP_MISSING("FccClient app is not installed"),
    SERVICE_BIND("Unable to bind to service FccClient!"),
    SERVICE_START("Unable to start service FccClient!"),
    SERVICE_DISCONNECTED("FccService has unexpectedly disconnected!")
}
