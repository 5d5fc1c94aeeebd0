/*
 * Holds the outcome of a self-check as one immutable value: client and remote versions,
 * configuration pairs, counters, clock readings, key details, database size warnings and a list of
 * failures. `@Parcelize` lets the whole response, with its nested `Error` entries, be written to a
 * `Parcel` and passed between Android components. Failures pair a `Code` with an optional message.
 * `Code.get` turns a raw error string into a constant by exact match and falls back to
 * `UNKNOWN_CODE` for anything it does not recognise.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import android.util.Log
import kotlinx.parcelize.Parcelize

/**
 * Only `fccId` and `fccVersion` are non-null strings, and the three lists are non-null, so an
 * absent collection must arrive as an empty list. Every other field may be null, and readers must
 * handle that case.
 */
@Parcelize
data class SelfCheckResponse(
    val description: String?,
    val localClientVersion: String?,
    val configParameters: List<Pair<String, String>>,
    val lastTransactionCounter: Long?,
    val remoteCspVersion: String?,
    val cspSystemTimeSeconds: Long?,
    val resolutionLocalMachineTimeSeconds: Long?,
    val keyReference: String?,
    val keyInfos: List<SelfCheckTssKeyInfo>,
    val failures: List<Error>,
    val fccId: String,
    val fccVersion: String,
    val hwSerialNumberHex: String?,
    val cspId: String?,
    val localTimeWarning: Boolean?,
    val dbSize: Long?,
    val warningDbSize60Percentage: Boolean?,
    val warningDbSize90Percentage: Boolean?,
    val numberOfClients: Long?,
    val numberOfOpenTransactions: Long?
) : Parcelable {
    /**
     * One failure reported by the self-check; `message` may be null. When `errorCode` comes from
     * `Code.get`, an unrecognised raw string becomes `UNKNOWN_CODE`, and the original text
     * survives only in the log warning.
     */
    @Parcelize
    data class Error(
        val errorCode: Code,
        val message: String?
    ) : Parcelable

    /**
     * `value` is the exact string `get` matches against. Every constant except `UNKNOWN_CODE` uses
     * its own name with an `ERROR_` prefix, so adding a code means keeping that string in step
     * with what is received.
     */
    enum class Code(val value: String) {
        ALREADY_INITIALIZED("ERROR_ALREADY_INITIALIZED"),
        AUTHENTICATION("ERROR_AUTHENTICATION"),
        CERTIFICATE_EXPIRED("ERROR_CERTIFICATE_EXPIRED"),
        CODE_UPDATE("ERROR_CODE_UPDATE"),
        COMMUNICATION("ERROR_COMMUNICATION"),
        CONCURRENT_TRANSACTIONS_ONGOING("ERROR_CONCURRENT_TRANSACTIONS_ONGOING"),
        CSP_AUTHENTICATION("ERROR_CSP_AUTHENTICATION"),
        CSP_COMMUNICATION("ERROR_CSP_COMMUNICATION"),
        CSP_FAILURE("ERROR_CSP_FAILURE"),
        CSP_INVALID_KEY("ERROR_CSP_INVALID_KEY"),
        DECRYPTION("ERROR_DECRYPTION"),
        DELETE_STORED_DATA_FAILED("ERROR_DELETE_STORED_DATA_FAILED"),
        DISABLE_SECURE_ELEMENT_FAILED("ERROR_DISABLE_SECURE_ELEMENT_FAILED"),
        EXPORT_CERT_FAILED("ERROR_EXPORT_CERT_FAILED"),
        EXPORT_SERIAL_NUMBERS_FAILED("ERROR_EXPORT_SERIAL_NUMBERS_FAILED"),
        EXTERNAL_TRANSACTION_ID_EXISTS_ALREADY("ERROR_EXTERNAL_TRANSACTION_ID_EXISTS_ALREADY"),
        FINISH_TRANSACTION_FAILED("ERROR_FINISH_TRANSACTION_FAILED"),
        GET_MAX_NUMBER_TRANSACTIONS_FAILED("ERROR_GET_MAX_NUMBER_TRANSACTIONS_FAILED"),
        GET_SUPPORTED_TRANSACTION_UPDATE_VARIANTS("ERROR_GET_SUPPORTED_TRANSACTION_UPDATE_VARIANTS"),
        ID_ALREADY_ADDED("ERROR_ID_ALREADY_ADDED"),
        ID_NOT_FOUND("ERROR_ID_NOT_FOUND"),
        ID_REMOVED("ERROR_ID_REMOVED"),
        ILLEGAL_STATE("ERROR_ILLEGAL_STATE"),
        INVALID_CONFIG_NAME("ERROR_INVALID_CONFIG_NAME"),
        INVALID_CONFIG_VALUE("ERROR_INVALID_CONFIG_VALUE"),
        LOG_MESSAGES_NOT_EXPORTED("ERROR_LOG_MESSAGES_NOT_EXPORTED"),
        MAX_NUMBER_CLIENTS_REACHED("ERROR_MAX_NUMBER_CLIENTS_REACHED"),
        NO_DATA_AVAILABLE("ERROR_NO_DATA_AVAILABLE"),
        NO_LOG_MESSAGE("ERROR_NO_LOG_MESSAGE"),
        NO_TRANSACTION("ERROR_NO_TRANSACTION"),
        NO_TRANSACTION_FOUND("ERROR_NO_TRANSACTION_FOUND"),
        NOT_ALLOWED_IN_SECURE_STATE("ERROR_NOT_ALLOWED_IN_SECURE_STATE"),
        PARAMETER_INVALID("ERROR_PARAMETER_INVALID"),
        PARAMETER_NOT_SET("ERROR_PARAMETER_NOT_SET"),
        PARAMETER_SET_BEFORE("ERROR_PARAMETER_SET_BEFORE"),
        PIN_INAPPROPRIATE("ERROR_PIN_INAPPROPRIATE"),
        PUK_INAPPROPRIATE("ERROR_PUK_INAPPROPRIATE"),
        REQUIRED_CONFIGURATION_MISSING("ERROR_REQUIRED_CONFIGURATION_MISSING"),
        RETRIEVE_LOG_MESSAGE_FAILED("ERROR_RETRIEVE_LOG_MESSAGE_FAILED"),
        RNGSEED_INAPPROPRIATE("ERROR_RNGSEED_INAPPROPRIATE"),
        SE_API_NOT_INITIALIZED("ERROR_SE_API_NOT_INITIALIZED"),
        SECRET_INAPPROPRIATE("ERROR_SECRET_INAPPROPRIATE"),
        SECURE_ELEMENT_DISABLED("ERROR_SECURE_ELEMENT_DISABLED"),
        SIGNATURE_VERIFICATION("ERROR_SIGNATURE_VERIFICATION"),
        SIGNING_SYSTEM_OPERATION_DATA_FAILED("ERROR_SIGNING_SYSTEM_OPERATION_DATA_FAILED"),
        START_TRANSACTION_FAILED("ERROR_START_TRANSACTION_FAILED"),
        STORAGE_ERROR("ERROR_STORAGE_ERROR"),
        STORAGE_FAILURE("ERROR_STORAGE_FAILURE"),
        STORING_CONFIG_DATA_FAILED("ERROR_STORING_CONFIG_DATA_FAILED"),
        STORING_INIT_DATA_FAILED("ERROR_STORING_INIT_DATA_FAILED"),
        TIME_NOT_SET("ERROR_TIME_NOT_SET"),
        TOO_MANY_RECORDS("ERROR_TOO_MANY_RECORDS"),
        TRANSACTION_NOT_FINISHED("ERROR_TRANSACTION_NOT_FINISHED"),
        TRANSACTION_NUMBER_NOT_FOUND("ERROR_TRANSACTION_NUMBER_NOT_FOUND"),
        UNEXPORTED_STORED_DATA("ERROR_UNEXPORTED_STORED_DATA"),
        UPDATE_TRANSACTION_FAILED("ERROR_UPDATE_TRANSACTION_FAILED"),
        USER_ID_NOT_MANAGED("ERROR_USER_ID_NOT_MANAGED"),
        USER_NOT_AUTHENTICATED("ERROR_USER_NOT_AUTHENTICATED"),
        USER_NOT_AUTHORIZED("ERROR_USER_NOT_AUTHORIZED"),
        VERSION_NOT_LATER("ERROR_VERSION_NOT_LATER"),
        /**
         * Its value is matchable too: `get("UNKNOWN")` returns `UNKNOWN_CODE` without logging,
         * while `get("FOO")` returns the same constant but logs a warning.
         */
        UNKNOWN_CODE("UNKNOWN");

        /**
         * The lookup is a linear, case-sensitive scan over `values()`, and each call builds a
         * fresh array. For example, `get("ERROR_TIME_NOT_SET")` yields `TIME_NOT_SET`, but
         * `get("TIME_NOT_SET")` or `get("error_time_not_set")` yields `UNKNOWN_CODE`.
         */
        companion object {
            // Unknown values fall back to UNKNOWN_CODE after logging a warning
            fun get(value: String): Code =
                Code.values().firstOrNull { it.value == value }.also {
                    // `also` sees the nullable result before the elvis operator replaces it. This
                    // is why the warning fires only when no constant matched, and not for the
                    // fallback value itself.
                    if (it == null)
                        // Logging is a side effect on every unmatched call, so repeated unknown
                        // codes produce repeated warnings rather than an exception.
                        Log.w(
                            "SelfCheckResponse.Code",
                            "Code value: $value is unknown. You are probably using an obsolete version of the FCC API."
                        )
                } ?: UNKNOWN_CODE
        }
    }
}
