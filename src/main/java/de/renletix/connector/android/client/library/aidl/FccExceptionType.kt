/*
 * Names the kinds of exception the connector library reports. Each kind is paired with a string
 * equal to its constant name, and get maps such a string back to its constant.
 */
package de.renletix.connector.android.client.library.aidl

enum class FccExceptionType(val value: String) {
    AUTHORIZATION_EXCEPTION("AUTHORIZATION_EXCEPTION"),
    NETWORK_EXCEPTION("NETWORK_EXCEPTION"),
    CLIENT_REGISTRATION_EXCEPTION("CLIENT_REGISTRATION_EXCEPTION"),
    CLOUD_TSS_EXCEPTION("CLOUD_TSS_EXCEPTION"),
    GENERAL_EXCEPTION("GENERAL_EXCEPTION"),
    INVALID_INPUT_EXCEPTION("INVALID_INPUT_EXCEPTION"),
    LIBRARY_NOT_INITIALIZED_EXCEPTION("LIBRARY_NOT_INITIALIZED_EXCEPTION"),
    NO_INTERNET_CONNECTION_EXCEPTION("NO_INTERNET_CONNECTION_EXCEPTION"),
    SESSION_EXPIRED_EXCEPTION("SESSION_EXPIRED_EXCEPTION"),
    SESSION_NOT_STARTED_EXCEPTION("SESSION_NOT_STARTED_EXCEPTION"),
    STORAGE_EXCEPTION("STORAGE_EXCEPTION"),
    TSS_CSP_COMMUNICATION_EXCEPTION("TSS_CSP_COMMUNICATION_EXCEPTION"),
    TSS_ERROR_TYPE_EXCEPTION("TSS_ERROR_TYPE_EXCEPTION");

    companion object {
        /**
         * Matches by an exact, case-sensitive linear search. For example, get("STORAGE_EXCEPTION")
         * returns STORAGE_EXCEPTION, while "storage_exception" or any unlisted string throws
         * IllegalStateException instead of returning null.
         */
        fun get(value: String) =
            values().find { it.value == value }
                ?: throw IllegalStateException("Unknown android fcc exception type: $value")
    }
}
