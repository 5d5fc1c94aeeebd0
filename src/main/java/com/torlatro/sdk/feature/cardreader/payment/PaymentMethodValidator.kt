/*
 * Contract for checking a transaction against payment method configurations, answering Ok or a
 * failure reason.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal interface PaymentMethodValidator {
	sealed class Result {
		object Ok : Result()
		class Failed(val reason: TransactionFailureReason) : Result()
	}

	fun validate(info: TransactionInfo, configurations: List<PaymentMethodConfiguration>): Result
}
