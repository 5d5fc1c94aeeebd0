/*
 * Holds one payment transaction's state as an immutable value. Each change goes through
 * markCanceled or a mutate overload, which builds a new TransactionInfoImpl. The new object copies
 * all fourteen fields and replaces only the ones its arguments name. The receiver is never
 * modified, so callers must keep and pass on the returned object or the change is lost. The
 * constructor defaults describe a fresh transaction: no installment chosen, not canceled,
 * instalments and auth-in-flow enabled, CVM unknown and accessibility mode not requested.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import java.util.Currency
import java.util.UUID

/**
 * None of the copy methods below change id, currency, reference, restartOnTimeout,
 * isInstalmentsEnabled or isAuthInFlowEnabled, so these keep their constructor values for every
 * copy derived from this object.
 */
internal class TransactionInfoImpl(
    override val id: UUID,
    override val amount: Long,
    override val currency: Currency,
    override val reference: TransactionReference,
    override val paymentConfiguration: PaymentConfiguration,
    override val gratuity: GratuityInfo,
    override val installmentOption: InstallmentOption? = null,
    override val restartOnTimeout: Boolean = false,
    override val cardEntryStatus: CardEntryStatus = CardEntryStatus.None,
    override val isCanceled: Boolean = false,
    override val isInstalmentsEnabled: Boolean = true,
    override val isAuthInFlowEnabled: Boolean = true,
    override val cvm: Cvm = Cvm.Unknown,
    override val accessibilityMode: AccessibilityMode = AccessibilityMode.NotRequested
) : TransactionInfo() {
    /**
     * Sets isCanceled to true and copies everything else. No method here sets it back to false, so
     * once canceled, every later copy stays canceled; calling this twice just gives another
     * canceled copy.
     */
    override fun markCanceled(): TransactionInfo {
        return TransactionInfoImpl(
            id = id,
            amount = amount,
            currency = currency,
            reference = reference,
            paymentConfiguration = paymentConfiguration,
            gratuity = gratuity,
            installmentOption = installmentOption,
            restartOnTimeout = restartOnTimeout,
            cardEntryStatus = cardEntryStatus,
            isCanceled = true,
            isInstalmentsEnabled = isInstalmentsEnabled,
            isAuthInFlowEnabled = isAuthInFlowEnabled,
            cvm = cvm,
            accessibilityMode = accessibilityMode
        )
    }

    /**
     * Replaces only cvm and leaves the canceled flag, amount and every other field as they were.
     */
    override fun mutate(cvm: Cvm): TransactionInfo {
        return TransactionInfoImpl(
            id = id,
            amount = amount,
            currency = currency,
            reference = reference,
            paymentConfiguration = paymentConfiguration,
            gratuity = gratuity,
            installmentOption = installmentOption,
            restartOnTimeout = restartOnTimeout,
            cardEntryStatus = cardEntryStatus,
            isCanceled = isCanceled,
            isInstalmentsEnabled = isInstalmentsEnabled,
            isAuthInFlowEnabled = isAuthInFlowEnabled,
            cvm = cvm,
            accessibilityMode = accessibilityMode
        )
    }

    /**
     * Both mode types accept only a HighContrastModeType config. Any other config throws
     * AssertionError before a copy is built, so the caller gets no new state on that path.
     */
    override fun mutate(accessibilityMode: AccessibilityModeType, config: AccessibilityModeConfig): TransactionInfo {
        // After this check, config is smart-cast to HighContrastModeType for the rest of the
        // method.
        if (config !is HighContrastModeType) {
            throw AssertionError("Not supported config $config for mode $accessibilityMode")
        }
        return TransactionInfoImpl(
            id = id,
            amount = amount,
            currency = currency,
            reference = reference,
            paymentConfiguration = paymentConfiguration,
            gratuity = gratuity,
            installmentOption = installmentOption,
            restartOnTimeout = restartOnTimeout,
            cardEntryStatus = cardEntryStatus,
            isCanceled = isCanceled,
            isInstalmentsEnabled = isInstalmentsEnabled,
            isAuthInFlowEnabled = isAuthInFlowEnabled,
            cvm = cvm,
            accessibilityMode = when (accessibilityMode) {
                // This when is used as an expression with no else branch, so it compiles only
                // because HighContrast and Speech cover every AccessibilityModeType; a new type
                // must get a branch here. For example, Speech with a HighContrastModeType config
                // yields SpeechMode(config).
                AccessibilityModeType.HighContrast -> AccessibilityMode.HighContrast(config)
                AccessibilityModeType.Speech -> AccessibilityMode.SpeechMode(config)
            }
        )
    }

    /**
     * Sets a non-null installmentOption; no method here clears it back to null.
     */
    override fun mutate(installmentOption: InstallmentOption): TransactionInfo {
        return TransactionInfoImpl(
            id = id,
            amount = amount,
            currency = currency,
            reference = reference,
            paymentConfiguration = paymentConfiguration,
            gratuity = gratuity,
            installmentOption = installmentOption,
            restartOnTimeout = restartOnTimeout,
            cardEntryStatus = cardEntryStatus,
            isCanceled = isCanceled,
            isInstalmentsEnabled = isInstalmentsEnabled,
            isAuthInFlowEnabled = isAuthInFlowEnabled,
            cvm = cvm,
            accessibilityMode = accessibilityMode
        )
    }

    /**
     * Amount and gratuity are replaced together as given; neither is derived from the other here,
     * so the caller must pass a matching pair.
     */
    override fun mutate(amount: Long, gratuity: GratuityInfo): TransactionInfo {
        return TransactionInfoImpl(
            id = id,
            amount = amount,
            currency = currency,
            reference = reference,
            paymentConfiguration = paymentConfiguration,
            gratuity = gratuity,
            installmentOption = installmentOption,
            restartOnTimeout = restartOnTimeout,
            cardEntryStatus = cardEntryStatus,
            isCanceled = isCanceled,
            isInstalmentsEnabled = isInstalmentsEnabled,
            isAuthInFlowEnabled = isAuthInFlowEnabled,
            cvm = cvm,
            accessibilityMode = accessibilityMode
        )
    }

    /**
     * Replaces only cardEntryStatus; the canceled flag and the chosen installment carry over
     * unchanged.
     */
    override fun mutate(cardEntryStatus: CardEntryStatus): TransactionInfo {
        return TransactionInfoImpl(
            id = id,
            amount = amount,
            currency = currency,
            reference = reference,
            paymentConfiguration = paymentConfiguration,
            gratuity = gratuity,
            installmentOption = installmentOption,
            restartOnTimeout = restartOnTimeout,
            cardEntryStatus = cardEntryStatus,
            isCanceled = isCanceled,
            isInstalmentsEnabled = isInstalmentsEnabled,
            isAuthInFlowEnabled = isAuthInFlowEnabled,
            cvm = cvm,
            accessibilityMode = accessibilityMode
        )
    }

    /**
     * The parameter is named configuration, but it is written into the paymentConfiguration field;
     * everything else is copied unchanged.
     */
    override fun mutate(configuration: PaymentConfiguration): TransactionInfo {
        return TransactionInfoImpl(
            id = id,
            amount = amount,
            currency = currency,
            reference = reference,
            paymentConfiguration = configuration,
            gratuity = gratuity,
            installmentOption = installmentOption,
            restartOnTimeout = restartOnTimeout,
            cardEntryStatus = cardEntryStatus,
            isCanceled = isCanceled,
            isInstalmentsEnabled = isInstalmentsEnabled,
            isAuthInFlowEnabled = isAuthInFlowEnabled,
            cvm = cvm,
            accessibilityMode = accessibilityMode
        )
    }
}
