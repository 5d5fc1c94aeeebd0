package com.torlatro.sdk.feature.cardreader.payment

import androidx.annotation.StringRes
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.util.Currency

/** Failure reasons of a transaction, each with a title and a description. */
sealed class TransactionFailureReason private constructor(
    val title: String,
    val description: String
) {

    /**
     * Both strings are resolved once, here, with the device locale. The stored title and
     * description do not follow a later locale change. Only nested subclasses can reach this
     * constructor, because it is private.
     */
    private constructor(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        translations: Translations
    ) : this(
        title = translations.translate(Translations.LocaleSource.Device, titleId),
        description = translations.translate(Translations.LocaleSource.Device, descriptionId)
    )

    /** Indicates that the arguments provided to the SDK are malformed or do not correspond to the current state of the reader. */
    class InvalidArguments(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        // Kotlin's default toString for a plain class appends a hash code. These overrides return
        // only the fixed subclass name, never the localized title or description. The same pattern
        // repeats in every subclass below.
        override fun toString(): String = "InvalidArguments"
    }

    /** Indicates that the reader is disconnected from the device. */
    class ReaderDisconnected(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "ReaderDisconnected"
    }

    /**
     * Indicates that the SDK was unable to fetch card reader descriptors.
     */
    class CantFetchDescriptors(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "CantFetchDescriptors"
    }

    /** Indicates that the reader has no command to initialise the transaction. */
    class NoInitTransactionCommand(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "NoInitTransactionCommand"
    }

    /** Indicates that the reader has no command to capture the gratuity. */
    class NoCaptureGratuityCommand(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "NoCaptureGratuityCommand"
    }

    /** Indicates that the gratuity operation is interrupted due to reaching its time limit. */
    class GratuityTimeout(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_timeout_title,
        descriptionId = R.string.purchase_timeout_message,
        translations = translation
    ) {
        /**
         * Shares the timeout title and message with InstallmentsTimeout, so the user-facing text
         * cannot tell the two apart.
         */
        override fun toString(): String = "GratuityTimeout"
    }

    /** Indicates that the gratuity operation failed with an error. */
    class GratuityError(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "GratuityError"
    }

    /** Indicates that the gratuity operation was canceled on the card reader. */
    class GratuityCanceledByReader(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_cancelled_by_customer_title,
        descriptionId = R.string.purchase_cancelled_by_customer_message,
        translations = translation
    ) {
        /**
         * Shares the customer-cancelled strings with CanceledByReader. Only the type and toString
         * tell them apart.
         */
        override fun toString(): String = "GratuityCanceledByReader"
    }

    /**
     * Indicates that the reader has no command to initialise the gratuity.
     */
    class NoInitGratuityV3Command(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "NoInitGratuityV3Command"
    }

    /**
     * Indicates that the card reader has not been initialized.
     */
    class InitializationFailed(translation: Translations) : TransactionFailureReason(
        titleId = R.string.restart_reader_title,
        descriptionId = R.string.restart_reader_message,
        translations = translation
    ) {
        /**
         * Unlike most technical failures, this one shows the restart-reader strings rather than
         * the generic abort text.
         */
        override fun toString(): String = "InitializationFailed"
    }

    /**
     * Indicates that the response from the card reader is not received.
     */
    class EmptyResponse(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_canceled,
        descriptionId = R.string.purchase_canceled_description,
        translations = translation
    ) {
        override fun toString(): String = "EmptyResponse"
    }

    /** Indicates that the backend returned an error. */
    class BackendError : TransactionFailureReason {
        /**
         * Visible only inside this module, and never included in toString.
         */
        internal val error: String?
        /**
         * Only the first constructor sets this. The translations constructor leaves it null, and
         * the private setter stops outside code from changing it afterwards.
         */
        var transactionId: String? = null
            private set

        /**
         * Title and description are used exactly as passed, with no lookup through Translations.
         */
        constructor(title: String, description: String, error: String?, transactionId: String?) : super(title, description) {
            this.error = error
            this.transactionId = transactionId
        }

        /**
         * Always shows the generic unknown-error title with the purchase-canceled description,
         * whatever the error string holds. transactionId stays null.
         */
        constructor(translations: Translations, error: String? = null) : super(
            titleId = R.string.payment_unknown_error_text,
            descriptionId = R.string.purchase_canceled_description,
            translations = translations
        ) {
            this.error = error
        }

        /**
         * Returns the fixed name only, so neither error nor transactionId appears when this object
         * is printed.
         */
        override fun toString(): String = "BackendError"
    }

    /**
     * Indicates that the backend canceled the transaction.
     *
     * @param title localized title for the error
     * @param description localized description for the error
     * @param error error code for the cancellation supplied by the backend
     * @param transactionId unique identifier for the transaction
     */
    class CanceledByBackend(
        title: String,
        description: String,
        internal val error: String?,
        val transactionId: String
    ) : TransactionFailureReason(title, description) {
        /**
         * Unlike BackendError, transactionId here is non-null and immutable, fixed at
         * construction.
         */
        override fun toString(): String = "CanceledByBackend"
    }

    /**
     * Indicates that operation is started with an empty transaction context.
     */
    class EmptyContext(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "EmptyContext"
    }

    /**
     * Indicates that payload data is expected, but there was nothing in the response.
     */
    class EmptyPayload(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_canceled,
        descriptionId = R.string.purchase_canceled_description,
        translations = translation
    ) {
        override fun toString(): String = "EmptyPayload"
    }

    /**
     * Indicates that the requested conversation with the card is not supported.
     */
    class UnsupportedConversation(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "UnsupportedConversation"
    }

    /**
     * Indicates that the payment can't be completed due to no communication.
     */
    class NetworkError(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_canceled,
        descriptionId = R.string.no_internet_connection_error,
        translations = translation
    ) {
        /**
         * Uses the no-internet-connection message as its description. Every other
         * purchase-canceled case uses a different description.
         */
        override fun toString(): String = "NetworkError"
    }

    /**
     * Indicates that the user canceled the payment in progress.
     */
    class CanceledByUser(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_canceled,
        descriptionId = R.string.purchase_canceled_description,
        translations = translation
    ) {
        override fun toString(): String = "CanceledByUser"
    }

    /**
     * Indicates that the payment has been canceled on the card reader.
     */
    class CanceledByReader(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_cancelled_by_customer_title,
        descriptionId = R.string.purchase_cancelled_by_customer_message,
        translations = translation
    ) {
        override fun toString(): String = "CanceledByReader"
    }

    /**
     * Indicates that the signature was not collected in time.
     */
    class SignatureTimeout(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_canceled,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        /**
         * Pairs the purchase-canceled title with the technical-error message. That differs from
         * SignatureCanceled, which uses the purchase-canceled description.
         */
        override fun toString(): String = "SignatureTimeout"
    }

    /**
     * Indicates that the signature was canceled.
     */
    class SignatureCanceled(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_canceled,
        descriptionId = R.string.purchase_canceled_description,
        translations = translation
    ) {
        override fun toString(): String = "SignatureCanceled"
    }

    /**
     * Indicates that the amount exceeds the maximum limit.
     * @param title localized title for the failure
     * @param description localized description for the failure
     * @param maxAmount maximum allowed transaction amount
     * @param currency currency associated with the maximum amount
     */
    class AboveMaximum(
        title: String,
        description: String,
        private val maxAmount: Long,
        private val currency: Currency
    ) : TransactionFailureReason(title, description) {
        /**
         * maxAmount and currency are private, so only this class can read them. BelowMinimum
         * exposes its equivalents publicly.
         */
        override fun toString(): String = "AboveMaximum"
    }

    /**
     * Indicates that the amount is below the minimum limit.
     * @param title localized title for the failure
     * @param description localized description for the failure
     * @param minAmount minimum allowed transaction amount
     * @param currency currency associated with the minimum amount
     */
    class BelowMinimum(
        title: String,
        description: String,
        val minAmount: Long,
        val currency: Currency
    ) : TransactionFailureReason(title, description) {
        /**
         * minAmount and currency are public and readable by callers, unlike the limits held in
         * AboveMaximum.
         */
        override fun toString(): String = "BelowMinimum"
    }

    /**
     * Indicates that bank verification must be performed in order to take payments.
     */
    class RequireBankVerification(translation: Translations) : TransactionFailureReason(
        titleId = R.string.miss_bank_info_error_title,
        descriptionId = R.string.miss_bank_info_error_message,
        translations = translation
    ) {
        override fun toString(): String = "RequireBankVerification"
    }

    /**
     * Indicates that the configuration is missing.
     */
    class EmptyConfiguration(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "EmptyConfiguration"
    }

    /**
     * Indicates that the minimum transaction amount is missing.
     */
    class EmptyMinimumAmount(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "EmptyMinimumAmount"
    }

    /**
     * Indicates that the payment method is not supported.
     */
    class PaymentMethodNotSupported(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "PaymentMethodNotSupported"
    }

    /**
     * Indicates that the transaction currency is not supported.
     */
    class CurrencyNotSupported(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "CurrencyNotSupported"
    }

    /**
     * Indicates that authentication is required.
     */
    class AuthRequired(translation: Translations) : TransactionFailureReason(
        titleId = R.string.technical_error_abort_title,
        descriptionId = R.string.technical_error_abort_message,
        translations = translation
    ) {
        override fun toString(): String = "AuthRequired"
    }

    /**
     * Indicates that the installment operation timed out.
     */
    class InstallmentsTimeout(translation: Translations) : TransactionFailureReason(
        titleId = R.string.purchase_timeout_title,
        descriptionId = R.string.purchase_timeout_message,
        translations = translation
    ) {
        override fun toString(): String = "InstallmentsTimeout"
    }

}
