package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.api.ApiError
import java.util.Locale

/**
 * Exception raised by the SDK. The error category is never stored on its own: it always follows
 * from [errorCode], so an instance cannot carry a code and a category that disagree.
 * [paymentIntent] is read through [apiError] on every access rather than kept in a field, so it is
 * null whenever [apiError] is null.
 */
class TerminalException : Exception {
    /**
     * Enumeration of error types for use with TerminalException.
     *
     * These represent the integration and usage errors an integration is
     * expected to handle.
     */
    enum class TerminalErrorType {
        /**
         * Returned when the integration fails to provide required information to
         * the SDK, typically because it provided invalid or malformed parameters.
         */
        INTEGRATION_ERROR,

        /**
         * Returned when a user error occurs and the caller needs to notify the
         * user as to what went wrong or how to fix the issue.
         */
        USER_ERROR,

        /**
         * When the SDK encounters an error related to the reader (such as a bluetooth
         * connection error) with the reader, we return this error code.
         */
        READER_ERROR,

        /**
         * There are several errors which are related to a loss of internet connection.
         * These are returned under this error code.
         */
        NETWORK_ERROR,

        /**
         * Returned when a payment fails, for example when it is declined by the
         * Stripe API or by the reader.
         */
        PAYMENT_ERROR,

        /**
         * These errors are not recoverable and typically point to programmer error or
         * SDK implementation fault. These exceptions should not be handled by
         * the calling code and aside from attempting to retry an operation should
         * be propagated to a bug reporting tool.
         */
        UNEXPECTED_ERROR
    }

    /**
     * Enumeration of error codes for use with TerminalException.
     *
     * These represent the integration and usage errors an integration is
     * expected to handle.
     */
    enum class TerminalErrorCode(internal val type: TerminalErrorType) {
        /**
         * Raised when a cancel operation fails to cancel the previous command.
         */
        CANCEL_FAILED(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when attempting to perform a reader operation without first connecting to a reader.
         */
        NOT_CONNECTED_TO_READER(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when attempting to connect to a new reader before first disconnecting from current
         * reader.
         */
        ALREADY_CONNECTED_TO_READER(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when bluetooth permission is denied.
         */
        BLUETOOTH_PERMISSION_DENIED(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when a payment is processed with a PaymentIntent argument which is invalid.
         *
         * Recommended resolution: Fix the intent to be valid before re-attempting this method.
         */
        PROCESS_INVALID_PAYMENT_INTENT(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when a clientSecret argument which is invalid is provided.
         *
         * Recommended resolution: The clientSecret provided must be that of a
         * valid PaymentIntent and must not be malformed.
         */
        INVALID_CLIENT_SECRET(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when attempting to perform a requested operation incompatible with the currently
         * connected reader.
         */
        UNSUPPORTED_OPERATION(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * This error is raised when an internal state is reached where the reader is not awaiting
         * an external action but the SDK attempted to perform an action which requires the reader
         * to be present, eg. processing a Payment.
         */
        UNEXPECTED_OPERATION(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when the device being used does not meet the minimum requirements for use with
         * the SDK.
         */
        UNSUPPORTED_SDK(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when permission to access an attached USB device is denied.
         */
        USB_PERMISSION_DENIED(TerminalErrorType.USER_ERROR),

        /**
         * Raised when a required parameter is not provided.
         */
        MISSING_REQUIRED_PARAMETER(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when values provided to required fields are invalid.
         */
        INVALID_REQUIRED_PARAMETER(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when the tipping configuration parameter is not valid.
         */
        INVALID_TIP_PARAMETER(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when the surcharge configuration parameter is not valid.
         */
        INVALID_SURCHARGE_PARAMETER(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when attempting to connect to a Local Mobile reader without
         * including the Local Mobile libraries in your application.
         */
        LOCAL_MOBILE_LIBRARY_NOT_INCLUDED(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when the device does not have the required capabilities
         * to use Local Mobile mode.
         */
        LOCAL_MOBILE_UNSUPPORTED_DEVICE(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when the device does not have the required Android version to use Local Mobile mode.
         */
        LOCAL_MOBILE_UNSUPPORTED_ANDROID_VERSION(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * This error is raised when the device is detected as tampered when using Local Mobile mode.
         */
        LOCAL_MOBILE_DEVICE_TAMPERED(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * This error is raised when debugging mode is enabled when using Local Mobile mode.
         */
        LOCAL_MOBILE_DEBUG_NOT_SUPPORTED(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * This error is raised when the Android version does not support offline mode.
         */
        OFFLINE_MODE_UNSUPPORTED_ANDROID_VERSION(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * The error is raised when a command is canceled.
         */
        CANCELED(TerminalErrorType.USER_ERROR),

        /**
         * Raised when location services is disabled.
         */
        LOCATION_SERVICES_DISABLED(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the process of discovering readers via Bluetooth times out.
         */
        BLUETOOTH_SCAN_TIMED_OUT(TerminalErrorType.USER_ERROR),

        /**
         * Raised when Bluetooth Low Energy is unsupported on this device.
         */
        BLUETOOTH_LOW_ENERGY_UNSUPPORTED(TerminalErrorType.USER_ERROR),

        /*
         * Raised when the reader software update process fails due to the reader's battery being low.
         */
        READER_SOFTWARE_UPDATE_FAILED_BATTERY_LOW(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the reader software update process fails due to an interruption.
         */
        READER_SOFTWARE_UPDATE_FAILED_INTERRUPTED(TerminalErrorType.USER_ERROR),

        /**
         * Raised when an inserted card could not be read.
         */
        CARD_INSERT_NOT_READ(TerminalErrorType.USER_ERROR),

        /**
         * Raised when a swiped card could not be read.
         */
        CARD_SWIPE_NOT_READ(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the process of waiting for a payment method time out.
         */
        CARD_READ_TIMED_OUT(TerminalErrorType.USER_ERROR),

        /*
        * Raised when a payment method is removed during processing.
        * This type of error may occur even when offline.
        * Recommended resolution: prompt the user to replace their card and
        * try again.
        */
        CARD_REMOVED(TerminalErrorType.USER_ERROR),

        /**
         * Raised when Reusable Card payments require special opt-in by the
         * cardholder to allow saving card details for re-use.
         *
         * Recommended resolution: Prompt consumers for consent and resubmit if granted.
         * If consent not granted, collectPaymentMethod without confirmPaymentIntent.
         * The card details should be discarded.
         */
        CUSTOMER_CONSENT_REQUIRED(TerminalErrorType.USER_ERROR),

        /**
         * Raised when a payment method is left in the reader.
         * This type of error may occur even when offline.
         * Recommended resolution: prompt the user to remove their card and try again.
         */
        CARD_LEFT_IN_READER(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the process of discovering readers over USB times out.
         */
        USB_DISCOVERY_TIMED_OUT(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the platform account has not yet enabled this feature.
         */
        FEATURE_NOT_ENABLED_ON_ACCOUNT(TerminalErrorType.USER_ERROR),

        /**
         * Raised when calling an operation on a reader that is already busy with a blocking operation.
         */
        READER_BUSY(TerminalErrorType.READER_ERROR),

        /**
         * Raised when this device cannot communicate with a reader.
         */
        READER_COMMUNICATION_ERROR(TerminalErrorType.READER_ERROR),

        /**
         * Raised due to Bluetooth connectivity error.
         */
        BLUETOOTH_ERROR(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the Bluetooth connection to your reader unexpectedly dropped.
         */
        BLUETOOTH_DISCONNECTED(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the Bluetooth connection to your reader has unexpectedly dropped,
         * and the SDK has started an automatic attempt to reconnect.
         */
        BLUETOOTH_RECONNECT_STARTED(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the connection to your reader unexpectedly dropped.
         */
        USB_DISCONNECTED(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the connection to your reader has unexpectedly dropped,
         * and the SDK has started an automatic attempt to reconnect.
         */
        USB_RECONNECT_STARTED(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the reader you are attempting to connect to is already in a connected
         * state with another device.
         */
        READER_CONNECTED_TO_ANOTHER_DEVICE(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the reader software update has failed for unknown reason.
         */
        READER_SOFTWARE_UPDATE_FAILED(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the reader software update has failed due to a reader problem.
         */
        READER_SOFTWARE_UPDATE_FAILED_READER_ERROR(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the reader software update has failed due to a server problem.
         */
        READER_SOFTWARE_UPDATE_FAILED_SERVER_ERROR(TerminalErrorType.READER_ERROR),

        /**
         * Raised when NFC communication is disabled during local mobile collectPaymentMethod
         */
        LOCAL_MOBILE_NFC_DISABLED(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the SDK's version is not supported by a reader.
         */
        UNSUPPORTED_READER_VERSION(TerminalErrorType.READER_ERROR),

        /**
         * Raised when the SDK encounters an unexpected error.
         */
        UNEXPECTED_SDK_ERROR(TerminalErrorType.UNEXPECTED_ERROR),

        /**
         * Raised when Stripe API declines a payment.
         */
        DECLINED_BY_STRIPE_API(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when the reader declines a payment.
         */
        DECLINED_BY_READER(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when requests to Stripe API time out.
         */
        REQUEST_TIMED_OUT(TerminalErrorType.NETWORK_ERROR),

        /**
         * Raised when a connection to the Stripe API fails.
         */
        STRIPE_API_CONNECTION_ERROR(TerminalErrorType.NETWORK_ERROR),

        /**
         * Raised when a request to the Stripe API fails.
         */
        STRIPE_API_ERROR(TerminalErrorType.NETWORK_ERROR),

        /**
         * Raised when API response decoding fails
         */
        STRIPE_API_RESPONSE_DECODING_ERROR(TerminalErrorType.NETWORK_ERROR),

        /**
         * Raised when a client code fails to supply the SDK with a Connection Token.
         */
        CONNECTION_TOKEN_PROVIDER_ERROR(TerminalErrorType.NETWORK_ERROR),

        /**
         * Raised when the session has expired.
         */
        SESSION_EXPIRED(TerminalErrorType.NETWORK_ERROR),

        /**
         * Raised when a particular SDK feature is not supported on this version of Android.
         */
        ANDROID_API_LEVEL_ERROR(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when the amount being processed exceeds the maximum allowed offline payment amount for this payment method
         */
        AMOUNT_EXCEEDS_MAX_OFFLINE_AMOUNT(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the offline payments database is too large to store more payments.
         */
        OFFLINE_PAYMENTS_DATABASE_TOO_LARGE(TerminalErrorType.USER_ERROR),

        /**
         * Raised when a reader connection is not available while offline.
         */
        READER_CONNECTION_NOT_AVAILABLE_OFFLINE(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the last seen account couldn't be detected due to the SDK
         * not ever authenticating with the backend in offline mode.
         */
        NO_LAST_SEEN_ACCOUNT(TerminalErrorType.USER_ERROR),

        /**
         * Raised when offline payments currency provided is not in ISO 4217 format
         */
        INVALID_OFFLINE_CURRENCY(TerminalErrorType.USER_ERROR),

        /**
         * Raised when a swiped card cannot be processed using offline payments
         */
        CARD_SWIPE_NOT_AVAILABLE(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when an Interac card is presented in offline mode.
         */
        INTERAC_NOT_SUPPORTED_OFFLINE(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when online PIN is required, but offline payments do not support it.
         */
        ONLINE_PIN_NOT_SUPPORTED_OFFLINE(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when an offline card payment was attempted with an expired card.
         */
        OFFLINE_AND_CARD_EXPIRED(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when an offline transaction is declined.
         */
        OFFLINE_TRANSACTION_DECLINED(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when one of the payment methods was only collected (ie. offline), but the other was only processed (ie. online).
         */
        OFFLINE_COLLECT_AND_PROCESS_MISMATCH(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when a testmode offline payment is attempted against a livemode account.
         */
        OFFLINE_TESTMODE_PAYMENT_IN_LIVEMODE(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when a livemode offline payment is attempted against a testmode account.
         */
        OFFLINE_LIVEMODE_PAYMENT_IN_TESTMODE(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when PaymentIntent marked offline does not have a corresponding collected payment in the offline flow
         */
        OFFLINE_PAYMENT_INTENT_NOT_FOUND(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when required EMV data is missing
         */
        MISSING_EMV_DATA(TerminalErrorType.PAYMENT_ERROR),

        /**
         * Raised when a client code fails to supply the SDK with a Connection Token
         * while forwarding payments.
         */
        CONNECTION_TOKEN_PROVIDER_ERROR_WHILE_FORWARDING(TerminalErrorType.NETWORK_ERROR),

        /**
         * Raised when the account ID provided to forwarding validation does not match the account
         * ID when collected
         */
        ACCOUNT_ID_MISMATCH_WHILE_FORWARDING(TerminalErrorType.INTEGRATION_ERROR),

        /**
         * Raised when an offline operation is attempted with the offline feature flag disabled.
         */
        FORCE_OFFLINE_WITH_FEATURE_DISABLED(TerminalErrorType.USER_ERROR),

        /**
         * Raised when requireOnlineForOfflinePaymentIntent is set to true, and no access to the
         * internet is available.
         */
        NOT_CONNECTED_TO_INTERNET_AND_REQUIRE_ONLINE_SET(TerminalErrorType.USER_ERROR),

        /**
         * Raised when the collectInputs method awaits a response and happens to time out.
         */
        COLLECT_INPUTS_TIMED_OUT(TerminalErrorType.USER_ERROR);

        /**
         * For logging and metrics purposes, this function generates a string
         * in the format of:
         *
         * error_code_<x>_<y>
         *    - x: The type of error
         *    - y: The individual error code
         */
        fun toLogString() = "error_code_${type.name.lowercase(Locale.US)}_${name.lowercase(Locale.US)}"

        /**
         * Renders as type and name joined by a dot. For example, CANCEL_FAILED prints
         * "INTEGRATION_ERROR.CANCEL_FAILED", while toLogString() gives
         * "error_code_integration_error_cancel_failed". Because this string differs from [name],
         * valueOf(toString()) does not round-trip, so use [name] when a code must be parsed back.
         * Since [type] is internal, Kotlin code outside the module sees the category only through
         * this string or toLogString().
         */
        override fun toString() = "$type.$name"
    }

    @JvmOverloads
    constructor(
        errorCode: TerminalErrorCode,
        errorMessage: String,
        cause: Throwable? = null,
        apiError: ApiError? = null
    ) : super(errorMessage) {
        // The properties below are declared without initializers. This constructor is the only
        // one, so it must assign every one of them, and any further constructor has to do the same
        // or the class will not compile.
        this.errorCode = errorCode
        // This is the same string handed to super, so [errorMessage] and [message] agree. An empty
        // string is kept as is.
        this.errorMessage = errorMessage
        // Stored unchanged. Null marks an error that did not come from the Stripe API, and this is
        // the sole source of [paymentIntent].
        this.apiError = apiError
        // initCause may succeed only once per throwable, and calling it with null would still use
        // up that one call. Skipping it for null leaves the cause unset, so getCause() returns
        // null and initCause can still be called later. Passing this exception as its own cause
        // makes initCause throw IllegalArgumentException.
        if (cause != null) {
            initCause(cause)
        }
    }

    /**
     * Fixed at construction. Its [TerminalErrorCode.type] gives the category used for handling;
     * for example, DECLINED_BY_READER belongs to PAYMENT_ERROR.
     */
    val errorCode: TerminalErrorCode

    /**
     * Kept as a non-null property so Kotlin callers need no null check, unlike [message], which
     * Throwable declares nullable.
     */
    val errorMessage: String

    /**
     * If non-null, the error was caused by an error from Stripe's API. The [PaymentIntent] for the
     * payment that was attempted will be included with this error, if one exists.
     *
     * If this value is null, the error was caused by some other issue.
     */
    val apiError: ApiError?

    val paymentIntent: PaymentIntent?
        get() = apiError?.paymentIntent
}
