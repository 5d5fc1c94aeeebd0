package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import java.util.Currency

/**
 * Information about transaction.
 */
internal abstract class TransactionInfo internal constructor() : PurchaseInfo() {

    /**
     * This empty companion object lets extension functions and properties be declared on
     * TransactionInfo itself, as in TransactionInfo.name(). A type without a companion cannot have
     * them.
     */
    companion object {}

    /**
     * Card reader transaction currency.
     */
    abstract val currency: Currency

    /**
     * Card reader transaction cvm.
     */
    abstract val cvm: Cvm

    /**
     * Card reader transaction entry status.
     */
    abstract val cardEntryStatus: CardEntryStatus

    /**
     * Card reader transaction installment option.
     */
    abstract val installmentOption: InstallmentOption?

    /**
     * Card reader payment configuration used in a transaction.
     */
    internal abstract val paymentConfiguration: PaymentConfiguration

    /**
     * Whether the transaction is canceled.
     */
    internal abstract val isCanceled: Boolean

    /**
     * Mark transaction as canceled.
     *
     * @return Current transaction information.
     */
    abstract fun markCanceled(): TransactionInfo

    /**
     * Mutates transaction information.
     *
     * @param amount transaction amount.
     * @param gratuityInfo Gratuity information.
     *
     * @return Current transaction information.
     */
    internal abstract fun mutate(amount: Long, gratuityInfo: GratuityInfo): TransactionInfo

    /**
     * Mutates transaction information.
     *
     * @param cardEntryStatus Card entry status.
     *
     * @return Current transaction information.
     */
    internal abstract fun mutate(cardEntryStatus: CardEntryStatus): TransactionInfo

    /**
     * Mutates transaction information.
     *
     * @param installmentOption Card installment option.
     *
     * @return Current transaction information.
     */
    internal abstract fun mutate(installmentOption: InstallmentOption): TransactionInfo

    /**
     * Mutates transaction information.
     *
     * @param cvm Card verification method.
     *
     * @return Current transaction information.
     */
    abstract fun mutate(cvm: Cvm): TransactionInfo

    /**
     * Mutates transaction information.
     *
     * @param paymentConfiguration Payment configuration.
     *
     * @return Current transaction information.
     */
    internal abstract fun mutate(paymentConfiguration: PaymentConfiguration): TransactionInfo

    /**
     * Mutates transaction information.
     *
     * @param type Accessibility mode type.
     * @param config Accessibility mode configuration.
     *
     * @return Current transaction information.
     */
    abstract fun mutate(type: AccessibilityModeType, config: AccessibilityModeConfig): TransactionInfo

}

/**
 * Only the four Datecs models are supported, and any other model throws
 * IllegalArgumentException. The path is "datecs/" plus the method, for example Contactless
 * gives "datecs/contactless".
 */
internal fun paymentUrl(method: PaymentMethod, model: ReaderModel): String = when (model) {
    ReaderModel.DatecsV3, ReaderModel.DatecsV2, ReaderModel.DatecsV1, ReaderModel.DatecsTouchV1 -> when (method) {
        PaymentMethod.Chip -> "datecs/chip"
        PaymentMethod.Swipe -> "datecs/swipe"
        PaymentMethod.Contactless -> "datecs/contactless"
    }
    else -> throw IllegalArgumentException("Unsupported reader model $model")
}

/**
 * Currency is taken from the payment configuration, not the purchase info. Cvm starts as
 * Cvm.Unknown.
 */
internal fun toTransactionInfo(info: PurchaseInfo, configuration: PaymentConfiguration): TransactionInfo =
    TransactionInfoImpl(
        id = info.id,
        amount = info.amount,
        currency = configuration.currency,
        reference = info.reference,
        paymentConfiguration = configuration,
        gratuity = info.gratuity,
        restartOnTimeout = info.restartOnTimeout,
        isInstalmentsEnabled = info.isInstalmentsEnabled,
        isAuthInFlowEnabled = info.isAuthInFlowEnabled,
        accessibilityMode = info.accessibilityMode,
    )
