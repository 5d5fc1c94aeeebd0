/*
 * Keeps one transaction's state as a snapshot made from a mutable Builder. The private constructor
 * reads each Builder field once, and toBuilder writes them all back into a fresh Builder, so a
 * caller can change a few fields and build again. A Builder needs only a type and settings; every
 * other field starts null, false, zero or FallbackReason.NONE. The nested enums name the kind of
 * transaction, the card or reader fault, and the integration path.
 */
package com.stripe.core.transaction

import com.stripe.core.hardware.tipping.LegacyTipSelectionResult
import com.stripe.jvmcore.cart.Cart
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.transaction.payment.MagstripePayment
import com.stripe.stripeterminal.external.models.DeviceType
import java.util.EnumSet

/**
 * The state of the transaction that TransactionManager runs: what kind it is, its settings and
 * amount, and what the reader and the server have reported so far. It is never changed in place;
 * each change builds a new one through [toBuilder].
 */
class Transaction private constructor(builder: Builder) {
    /**
     * Type and settings are the only values the Builder requires, so every transaction has both;
     * any other field may still hold its Builder default.
     */
    val type: Type = builder.type
    val settings: Settings = builder.settings
    val amount: Amount? = builder.amount
    val error: Error? = builder.error
    val chargeAttempt: ChargeAttempt? = builder.chargeAttempt
    val integrationType: IntegrationType? = builder.integrationType
    val tipSelectionResult: LegacyTipSelectionResult? = builder.tipSelectionResult
    val isOffline: Boolean = builder.isOffline
    val isDeferredAuthorizationCountry: Boolean = builder.isDeferredAuthorizationCountry
    val deviceType: DeviceType? = builder.deviceType
    val domesticDebitPriority: ReaderConfiguration.DomesticDebitPriority? = builder.domesticDebitPriority
    val domesticDebitAids: List<String>? = builder.domesticDebitAids
    val cart: Cart? = builder.cart
    val confirmation: Confirmation? = builder.confirmation
    val activeReaderConfiguration: EnumSet<ReaderConfiguration.ReaderType>? =
        builder.activeReaderConfiguration
    /**
     * This field is not nullable, so a transaction with no magstripe fallback carries
     * FallbackReason.NONE, which is the Builder's default.
     */
    val fallbackReason: MagstripePayment.FallbackReason = builder.fallbackReason
    /**
     * The count starts at 0, passes from one transaction to the next through toBuilder, and is
     * raised only by incrementNumOfCanceledPayments.
     */
    val numOfCanceledPayments: Int = builder.numOfCanceledPayments

    /** A builder holding every field of this transaction, to build the next one from. */
    fun toBuilder(): Builder = Builder(type, settings).also {
        // The Builder constructor takes only type and settings, so each other field has to be
        // copied here. A field added to Transaction but left out of this list would fall back to
        // its Builder default on the next change.
        it.amount = amount
        it.error = error
        it.chargeAttempt = chargeAttempt
        it.integrationType = integrationType
        it.tipSelectionResult = tipSelectionResult
        it.isOffline = isOffline
        it.isDeferredAuthorizationCountry = isDeferredAuthorizationCountry
        it.deviceType = deviceType
        it.domesticDebitPriority = domesticDebitPriority
        it.domesticDebitAids = domesticDebitAids
        it.cart = cart
        it.confirmation = confirmation
        it.activeReaderConfiguration = activeReaderConfiguration
        it.fallbackReason = fallbackReason
        it.numOfCanceledPayments = numOfCanceledPayments
    }

    /**
     * The string shows only the type, amount, error, charge attempt, integration type, offline
     * flag and canceled count. Settings, cart, tips, device and debit fields are left out of it.
     */
    override fun toString(): String =
        "Transaction(type=$type, amount=$amount, error=$error, chargeAttempt=$chargeAttempt, " +
            "integrationType=$integrationType, isOffline=$isOffline, " +
            "numOfCanceledPayments=$numOfCanceledPayments)"

    /** A new transaction starts with a type and its settings; the rest has defaults. */
    class Builder(internal var type: Type, internal var settings: Settings) {
        internal var amount: Amount? = null
        internal var error: Error? = null
        internal var chargeAttempt: ChargeAttempt? = null
        internal var integrationType: IntegrationType? = null
        internal var tipSelectionResult: LegacyTipSelectionResult? = null
        internal var isOffline: Boolean = false
        internal var isDeferredAuthorizationCountry: Boolean = false
        internal var deviceType: DeviceType? = null
        internal var domesticDebitPriority: ReaderConfiguration.DomesticDebitPriority? = null
        internal var domesticDebitAids: List<String>? = null
        internal var cart: Cart? = null
        internal var confirmation: Confirmation? = null
        internal var activeReaderConfiguration: EnumSet<ReaderConfiguration.ReaderType>? = null
        internal var fallbackReason: MagstripePayment.FallbackReason = MagstripePayment.FallbackReason.NONE
        internal var numOfCanceledPayments: Int = 0

        /**
         * Changing the type keeps every other field, so a transaction moved to a new kind keeps
         * its amount, error and canceled count.
         */
        fun type(type: Type) = apply { this.type = type }

        fun amount(amount: Amount?) = apply { this.amount = amount }

        fun error(error: Error?) = apply { this.error = error }

        fun chargeAttempt(chargeAttempt: ChargeAttempt?) = apply { this.chargeAttempt = chargeAttempt }

        fun integrationType(integrationType: IntegrationType?) =
            apply { this.integrationType = integrationType }

        fun tipSelectionResult(tipSelectionResult: LegacyTipSelectionResult?) =
            apply { this.tipSelectionResult = tipSelectionResult }

        fun setOffline(offline: Boolean) = apply { this.isOffline = offline }

        fun setIsDeferredAuthorizationCountry(isDeferredAuthorizationCountry: Boolean) =
            apply { this.isDeferredAuthorizationCountry = isDeferredAuthorizationCountry }

        fun setDeviceType(deviceType: DeviceType?) = apply { this.deviceType = deviceType }

        fun setDomesticDebitPriority(priority: ReaderConfiguration.DomesticDebitPriority?) =
            apply { this.domesticDebitPriority = priority }

        fun setDomesticDebitAids(domesticDebitAids: List<String>?) =
            apply { this.domesticDebitAids = domesticDebitAids }

        fun cart(cart: Cart?) = apply { this.cart = cart }

        fun confirmation(confirmation: Confirmation?) = apply { this.confirmation = confirmation }

        fun activeReaderConfiguration(readerTypes: EnumSet<ReaderConfiguration.ReaderType>?) =
            apply { this.activeReaderConfiguration = readerTypes }

        fun fallbackReason(fallbackReason: MagstripePayment.FallbackReason) =
            apply { this.fallbackReason = fallbackReason }

        /**
         * The count goes up by one from the value the Builder holds. On a copy made by toBuilder
         * it continues from the source transaction, so a transaction at 2 builds as 3.
         */
        fun incrementNumOfCanceledPayments() = apply { numOfCanceledPayments++ }

        /**
         * Each call makes a new Transaction from the current Builder values. Reassigning a Builder
         * field afterwards does not change a transaction already built, so one Builder can produce
         * several.
         */
        fun build(): Transaction = Transaction(this)
    }

    enum class Type {
        PAYMENT_METHOD,
        SETUP_INTENT,
        REUSABLE_CARD,
        INTERAC_REFUND,
        TIPPING_SELECTION,
        DISPLAY_CART
    }

    /** What went wrong with the card or the reader in the current transaction. */
    enum class Error {
        BAD_SWIPE,
        CHIP_CARD_SWIPE,
        HARDWARE_ERROR,
        DECLINED,
        TERMINATED,
        CONTACTLESS_LIMIT_EXCEEDED,
        NO_MUTUALLY_SUPPORTED_APPS,
        CARD_BLOCKED,
        CHECK_MOBILE_DEVICE,
        INSERT_OR_SWIPE_REQUIRED,
        MULTIPLE_CARDS_DETECTED
    }

    /** How the integration reached this transaction; the tree's callers name no value of it. */
    enum class IntegrationType
}
