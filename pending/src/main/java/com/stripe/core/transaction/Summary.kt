/*
 * Copies a transaction's fields and an optional payment's presence and confirmation into
 * properties when it is constructed, then derives a ReaderConfiguration from them on request.
 * getReaderConfiguration picks the enabled card interfaces, the EMV amount, the quick-chip mode,
 * the transaction kind and the offline PIN and domestic debit options. It uses the companion
 * helpers for the last two. getActiveReadersEnabled prefers a configuration the transaction
 * already marks as active and derives one only when none exists.
 */
package com.stripe.core.transaction

import com.neovisionaries.i18n.CurrencyCode
import com.stripe.core.hardware.tipping.LegacyTipSelectionResult
import com.stripe.jvmcore.cart.Cart
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.currency.QUICK_EMV_AMOUNT
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.ReaderConfiguration.ContactlessOnlinePinOption
import com.stripe.jvmcore.hardware.ReaderConfiguration.DomesticDebitPriority
import com.stripe.jvmcore.hardware.ReaderConfiguration.QuickChipOption
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.hardware.emv.TransactionType
import com.stripe.jvmcore.restclient.IntegrationType
import com.stripe.jvmcore.transaction.payment.Payment
import com.stripe.stripeterminal.external.models.DeviceType

import java.util.EnumSet

/**
 * Helper class to aggregate the data needed to reason about the hardware readers from the
 * Transaction and Payment objects used throughout the process and from platform devices.
 */
class Summary(transaction: Transaction?, payment: Payment?) {
    val type: Transaction.Type? = transaction?.type
    val settings: Settings? = transaction?.settings
    val amount: Amount? = transaction?.amount
    val error: Transaction.Error? = transaction?.error
    val chargeAttempt: ChargeAttempt? = transaction?.chargeAttempt
    val integrationType: IntegrationType? = transaction?.integrationType
    val tipSelectionResult: LegacyTipSelectionResult? = transaction?.tipSelectionResult
    private val isOffline = transaction?.isOffline
    private val isDeferredAuthorizationCountry = transaction?.isDeferredAuthorizationCountry
    private val deviceType = transaction?.deviceType
    private val domesticDebitPriority = transaction?.domesticDebitPriority
    /**
     * orEmpty turns a null list, or a null transaction, into an empty list, which
     * domesticDebitPriorityOverride treats as having no domestic debit AIDs.
     */
    private val domesticDebitAids = transaction?.domesticDebitAids.orEmpty()

    val cart: Cart? = transaction?.cart

    val hasPayment: Boolean = payment != null
    /**
     * The payment's confirmation wins; the transaction's is used only when there is no payment or
     * the payment has no confirmation.
     */
    val confirmation: Confirmation? = payment?.confirmation ?: transaction?.confirmation
    private val platformReaderConfiguration = transaction?.activeReaderConfiguration

    fun getActiveReadersEnabled(): EnumSet<ReaderType>? {
        // The derived fallback is null whenever getReaderConfiguration declines, for example once
        // a payment exists, so callers must handle a null set.
        return platformReaderConfiguration ?: getReaderConfiguration()?.readersEnabled
    }

    fun getReaderConfiguration(): ReaderConfiguration? {
        // No readers to configure without a type, or once a confirmation or payment exists.
        if (type == null || confirmation != null || hasPayment) {
            return null
        }

        // Displaying a cart for a traditional EMV transaction needs no reader.
        if (type == Transaction.Type.DISPLAY_CART &&
            settings?.emvTransactionType == TransactionType.TRADITIONAL) {
            return null
        }

        // An extended attempt needing offline PIN limits the readers to contact and swipe whatever
        // the transaction type, so NFC is dropped even for an otherwise full set.
        val readersEnabled = if (chargeAttempt is ChargeAttempt.ExtendedAttempt &&
            chargeAttempt.requirement in
            setOf(
                    ChargeAttempt.ExtendedAttempt.Requirement.OFFLINE_PIN_REQUIRED,
                )
        ) {
            EnumSet.of(
                ReaderType.ICC,
                ReaderType.MAGSTRIPE,
            )
        } else if (type == Transaction.Type.REUSABLE_CARD) {
            EnumSet.of(
                ReaderType.MAGSTRIPE,
                ReaderType.ICC,
            )
        } else if (type == Transaction.Type.INTERAC_REFUND) {
            EnumSet.of(
                ReaderType.ICC,
                ReaderType.NFC,
            )
        } else {
            EnumSet.of(
                ReaderType.MAGSTRIPE,
                ReaderType.ICC,
                ReaderType.NFC,
            )
        }.let { EnumSet.copyOf(it) }

        // Swipe is never offered offline; for example an offline REUSABLE_CARD ends up with ICC
        // alone, and an offline INTERAC_REFUND keeps ICC and NFC unchanged.
        if (isOffline == true) {
            readersEnabled.remove(ReaderType.MAGSTRIPE)
        }

        // The local shadows the amount property, which the conditions read. A traditional EMV
        // transaction keeps any non-null amount, even zero. A quick EMV transaction keeps it only
        // when it is non-zero, so a quick one with value 0 falls through to SETUP_INTENT_AMOUNT
        // for setup intents and QUICK_EMV_AMOUNT otherwise.
        val amount = when {
            settings?.emvTransactionType == TransactionType.TRADITIONAL && amount != null -> {
                amount
            }
            settings?.emvTransactionType == TransactionType.QUICK &&
                amount != null &&
                amount.value != 0L -> {
                amount
            }
            type == Transaction.Type.SETUP_INTENT -> SETUP_INTENT_AMOUNT
            else -> QUICK_EMV_AMOUNT
        }

        val quickChipOption = when (type) {
            Transaction.Type.SETUP_INTENT -> QuickChipOption.USE_QUICKCHIP
            Transaction.Type.PAYMENT_METHOD,
            Transaction.Type.TIPPING_SELECTION -> {
                // Payment-method and tipping flows force quick chip only when offline in a
                // deferred authorization country; otherwise the reader's own configuration
                // decides.
                if (isDeferredAuthorizationCountry == true && isOffline == true) {
                    QuickChipOption.USE_QUICKCHIP
                } else {
                    QuickChipOption.USE_CONFIG
                }
            }
            else -> QuickChipOption.USE_CONFIG
        }

        val transactionType = if (type == Transaction.Type.INTERAC_REFUND) {
            ReaderConfiguration.TransactionType.REFUND
        } else {
            ReaderConfiguration.TransactionType.GOODS
        }

        // Online PIN is switched off only for offline transactions with a known device type. For
        // example, an offline WISEPAD_3 yields its modifier string with contactless online PIN
        // DISABLED, while any device not handled there yields two nulls.
        val (emvProcessingModifier, contactlessOnlinePinOption) = if (isOffline == true && deviceType != null) {
            deviceType.disableOnlinePinSettings()
        } else {
            null to null
        }

        val localDomesticDebitPriority =
            domesticDebitPriorityOverride(domesticDebitPriority, domesticDebitAids, isOffline)

        return ReaderConfiguration(
            readersEnabled = readersEnabled,
            amount = amount,
            transactionType = transactionType,
            emvTransactionType = settings!!.emvTransactionType,
            quickChipOption = quickChipOption,
            emvProcessingModifier = emvProcessingModifier,
            domesticDebitPriority = localDomesticDebitPriority,
            contactlessOnlinePinOption = contactlessOnlinePinOption,
        )
    }

    companion object {
        /**
         * Zero-valued USD amount sent for setup intents when no usable transaction amount applies.
         */
        val SETUP_INTENT_AMOUNT = Amount(value = 0, currencyCode = CurrencyCode.USD)

        /**
         * We don't want to pass a preference for domestic debit priority if there are no
         * domestic debit AIDs. We also turn the feature off when offline.
         */
        fun domesticDebitPriorityOverride(
            currentPriority: DomesticDebitPriority?,
            domesticDebitAids: List<String>,
            isOffline: Boolean?,
        ): DomesticDebitPriority? {
            return when {
                // The branch order matters: an empty AID list returns null before the offline
                // check, so offline with no AIDs gives null rather than OFF.
                domesticDebitAids.isEmpty() -> null
                isOffline == true -> DomesticDebitPriority.OFF
                else -> currentPriority
            }
        }

        /**
         * Returns the EMV processing modifier and ReaderConfiguration.ContactlessOnlinePinOption that corresponds to disabling
         * online PIN for the device if supported, else a pair of nulls.
         */
        fun DeviceType.disableOnlinePinSettings(): Pair<String?, ContactlessOnlinePinOption?> {
            // This when is an expression without an else, so it must cover every DeviceType
            // constant; adding a constant means listing it here, with a real modifier only where
            // the device supports disabling online PIN.
            return when (this) {
                DeviceType.WISEPAD_3 -> "20B8C8" to ContactlessOnlinePinOption.DISABLED
                DeviceType.WISEPAD_3S -> "60B8C8" to ContactlessOnlinePinOption.DISABLED
                DeviceType.CHIPPER_2X,
                DeviceType.COTS_DEVICE,
                DeviceType.ETNA,
                DeviceType.STRIPE_M2,
                DeviceType.STRIPE_S700,
                DeviceType.STRIPE_S700_DEVKIT,
                DeviceType.CHIPPER_1X,
                DeviceType.VERIFONE_P400,
                DeviceType.UNKNOWN,
                DeviceType.WISECUBE,
                DeviceType.WISEPOS_E,
                DeviceType.WISEPOS_E_DEVKIT -> null to null
            }
        }
    }
}
