package com.stripe.jvmcore.hardware

import com.stripe.jvmcore.currency.Amount
import java.util.EnumSet
import com.stripe.jvmcore.hardware.emv.TransactionType as EmvTransactionType

/**
 * What the reader is enabled with for one transaction: the card interfaces it reads, the amount,
 * the transaction type and the EMV options.
 */
data class ReaderConfiguration(
    val readersEnabled: EnumSet<ReaderType>,
    val amount: Amount,
    val transactionType: TransactionType,
    val emvTransactionType: EmvTransactionType,
    val quickChipOption: QuickChipOption,
    val emvProcessingModifier: String? = null,
    val domesticDebitPriority: DomesticDebitPriority? = null,
    val contactlessOnlinePinOption: ContactlessOnlinePinOption? = null,
) {
    /** A card interface of the reader. */
    enum class ReaderType {
        MAGSTRIPE,
        ICC,
        NFC,
    }

    /** The transaction type the reader is told: a sale of goods or a refund. */
    enum class TransactionType {
        GOODS,
        REFUND,
    }

    enum class QuickChipOption {
        USE_CONFIG,
        USE_QUICKCHIP,
    }

    enum class DomesticDebitPriority {
        OFF,
    }

    enum class ContactlessOnlinePinOption {
        DISABLED,
    }

    companion object {
        @JvmField val SWIPE: EnumSet<ReaderType> = EnumSet.of(ReaderType.MAGSTRIPE)
        @JvmField val INSERT: EnumSet<ReaderType> = EnumSet.of(ReaderType.ICC)
        @JvmField val TAP: EnumSet<ReaderType> = EnumSet.of(ReaderType.NFC)
        @JvmField val SWIPE_OR_INSERT: EnumSet<ReaderType> = EnumSet.of(ReaderType.MAGSTRIPE, ReaderType.ICC)
        @JvmField val SWIPE_OR_TAP: EnumSet<ReaderType> = EnumSet.of(ReaderType.MAGSTRIPE, ReaderType.NFC)
        @JvmField val INSERT_OR_TAP: EnumSet<ReaderType> = EnumSet.of(ReaderType.ICC, ReaderType.NFC)
        @JvmField val SWIPE_OR_INSERT_OR_TAP: EnumSet<ReaderType> = EnumSet.allOf(ReaderType::class.java)
    }
}
