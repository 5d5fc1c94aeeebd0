package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

internal class CardGratuityValidatorImpl(
    private val gratuityAmountValidator: GratuityAmountValidator
) : CardGratuityValidator {
    /**
     * Validates the gratuity against the gratuity configuration of the transaction:
     * - no gratuity configuration => error
     * - no gratuity or "SKIP" => store and move on to processing with no additional charge
     * - valid value => store and move on to processing with the new total and gratuity
     * - value too low or too high => validation error
     *
     * This method only stores the validated value, thus the caller is also responsible for
     * not requesting gratuity when not required.
     */
    override fun validateGratuity(transaction: TransactionInfo, gratuity: Long?, readerModel: ReaderModel): CardGratuityValidator.Result {

        // Without a gratuity configuration for this reader model, or without its API style,
        // nothing can be validated, so the result is Error.
        val config: PaymentConfiguration.Gratuity = transaction.paymentConfiguration.gratuityConfigs.firstOrNull { it?.readerModel == readerModel }
            ?: return CardGratuityValidator.Result.Error(transaction)
        val style = config.apiStyle ?: return CardGratuityValidator.Result.Error(transaction)

        // Null means skip: the amount stays the same and the tip is stored as zero.
        if (gratuity == null) {
            return CardGratuityValidator.Result.Skipped(
                new = transaction.mutate(transaction.amount, GratuityInfo.Value(0)),
                old = transaction
            )
        }

        // Total style takes the input as the new total; Extra and Percent add the input, as an
        // amount, to it. E.g. amount 1000 with Extra 200 gives 1200.
        val total =
            when (style) {
                is GratuityRequestType.Total -> gratuity
                is GratuityRequestType.Extra, is GratuityRequestType.Percent -> transaction.amount + gratuity
            }

        // Total style derives the tip from the difference, e.g. input 1200 on amount 1000 gives
        // tip 200; an input below the amount gives a negative tip.
        val tip = when (style) {
            is GratuityRequestType.Total -> gratuity - transaction.amount
            is GratuityRequestType.Extra -> gratuity
            is GratuityRequestType.Percent -> gratuity
        }

        // The raw input, not the computed total, is what gets validated.
        return when (
            gratuityAmountValidator.validateGratuity(
                style,
                gratuity,
                transaction.amount,
                config.maxPercentage.toLong()
            )
        ) {
            // No answer from the validator is reported as Error.
            null -> CardGratuityValidator.Result.Error(transaction)
            GratuityAmountValidator.Result.Skipped -> {
                CardGratuityValidator.Result.Skipped(
                    new = transaction.mutate(transaction.amount, GratuityInfo.Value(0)),
                    old = transaction
                )
            }
            // Rejections leave the transaction untouched and report the total.
            GratuityAmountValidator.Result.TooLow -> CardGratuityValidator.Result.TooLow(total, transaction)
            GratuityAmountValidator.Result.TooHigh -> CardGratuityValidator.Result.TooHigh(total, transaction)
            // Only here do the amount and the tip change.
            GratuityAmountValidator.Result.Valid -> {
                CardGratuityValidator.Result.Valid(
                    new = transaction.mutate(total, GratuityInfo.Value(tip)),
                    old = transaction
                )
            }
        }
    }
}
