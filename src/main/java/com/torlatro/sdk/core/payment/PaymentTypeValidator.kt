/*
 * Checks an amount for one payment type against the minimum and maximum in the merchant's
 * transaction config. The limits are looked up first by the merchant's currency, then by the
 * type's value. Each missing step in that lookup returns its own Result, so callers can tell a
 * login gap from a configuration gap.
 */
package com.torlatro.sdk.core.payment

import com.torlatro.android.entities.PaymentType
import com.torlatro.sdk.core.user.UserModule

/**
 * Checks an amount (in minor units) against the limits that the merchant's transaction config sets
 * for one payment type in the merchant's currency.
 */
interface PaymentTypeValidator {

    fun validate(amount: Long): Result

    sealed class Result {
        object Ok : Result()
        /** amount is the rejected amount. */
        class AboveMaximum(val amount: Long) : Result()
        class BelowMinimum(val amount: Long) : Result()
        object EmptyConfigurationForCurrency : Result()
        object EmptyConfigurationForPaymentType : Result()
        object EmptyMaximumAmount : Result()
        object EmptyMinimumAmount : Result()
        object NotAuthenticated : Result()
    }

    companion object {
        fun create(type: PaymentType, userModule: UserModule): PaymentTypeValidator =
            PaymentTypeValidatorImpl(type, userModule)
    }
}

internal class PaymentTypeValidatorImpl(
    private val type: PaymentType,
    private val userModule: UserModule,
) : PaymentTypeValidator {

    /**
     * The checks stop at the first gap. A missing currency or config gives NotAuthenticated; after
     * that come the missing currency entry, type entry, minimum and maximum. Both bounds are
     * inclusive: with min 100 and max 5000, amounts of 100 and 5000 give Ok, 99 gives
     * BelowMinimum(99), and 5001 gives AboveMaximum(5001).
     */
    override fun validate(amount: Long): PaymentTypeValidator.Result {
        val currency = userModule.currency ?: return PaymentTypeValidator.Result.NotAuthenticated
        val config = userModule.transactionConfig ?: return PaymentTypeValidator.Result.NotAuthenticated
        val byType = config.configByCurrency[currency] ?: return PaymentTypeValidator.Result.EmptyConfigurationForCurrency
        val entry = byType[type.value] ?: return PaymentTypeValidator.Result.EmptyConfigurationForPaymentType
        val min = entry.minTransactionAmount ?: return PaymentTypeValidator.Result.EmptyMinimumAmount
        val max = entry.maxTransactionAmount ?: return PaymentTypeValidator.Result.EmptyMaximumAmount
        return when {
            amount < min -> PaymentTypeValidator.Result.BelowMinimum(amount)
            amount > max -> PaymentTypeValidator.Result.AboveMaximum(amount)
            else -> PaymentTypeValidator.Result.Ok
        }
    }
}
