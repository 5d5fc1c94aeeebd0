/*
 * Contract for checking a gratuity against a transaction and reader model; create() wraps
 * GratuityAmountValidator in CardGratuityValidatorImpl.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator

internal interface CardGratuityValidator {
    /**
     * Every outcome keeps the transaction as it was before validation. Valid and Skipped also
     * carry the new transaction, while TooLow and TooHigh carry the rejected gratuity amount.
     */
    sealed class Result {
        abstract val old: TransactionInfo

        class Valid(val new: TransactionInfo, override val old: TransactionInfo) : Result()

        class Skipped(val new: TransactionInfo, override val old: TransactionInfo) : Result()

        class TooLow(val gratuity: Long, override val old: TransactionInfo) : Result()

        class TooHigh(val gratuity: Long, override val old: TransactionInfo) : Result()

        class Error(override val old: TransactionInfo) : Result()
    }

    fun validateGratuity(
        transaction: TransactionInfo,
        gratuity: Long?,
        readerModel: ReaderModel,
    ): Result

    companion object {
        internal fun create(): CardGratuityValidator {
            return CardGratuityValidatorImpl(GratuityAmountValidator.create())
        }
    }
}
