/*
 * Checks a transaction against payment method configurations in a fixed order and returns the
 * first failure found, or Ok. It keeps only the configurations whose currency equals the
 * transaction's currency code and takes the first of those with type EMV. It then tests that
 * entry's limits, and finally the amount against them.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.Translations

internal class PaymentMethodValidatorImpl(
	private val translations: Translations
) : PaymentMethodValidator {

	override fun validate(
		info: TransactionInfo,
		configurations: List<PaymentMethodConfiguration>
	): PaymentMethodValidator.Result {
		if (configurations.isEmpty()) {
			return PaymentMethodValidator.Result.Failed(
				TransactionFailureReason.EmptyConfiguration(translations)
			)
		}

		val perCurrency = configurations.filter {
			it.currency == info.currency.currencyCode
		}

		if (perCurrency.isEmpty()) {
			return PaymentMethodValidator.Result.Failed(
				TransactionFailureReason.CurrencyNotSupported(translations)
			)
		}

		// When several EMV entries match the currency, only the first is used and later ones are
		// never looked at.
		val emv = perCurrency.firstOrNull { it.type == "EMV" }
			?: return PaymentMethodValidator.Result.Failed(
				TransactionFailureReason.PaymentMethodNotSupported(translations)
			)

		// A zero or negative limit is rejected before any amount comparison, so the range checks
		// below always see positive bounds.
		if (emv.minimum <= 0) {
			return PaymentMethodValidator.Result.Failed(
				TransactionFailureReason.EmptyMinimumAmount(translations)
			)
		}

		if (emv.maximum <= 0) {
			return PaymentMethodValidator.Result.Failed(
				TransactionFailureReason.RequireBankVerification(translations)
			)
		}

		// Both bounds are inclusive. With minimum 100 and maximum 5000, amounts 100 and 5000 pass,
		// 5001 fails as above maximum, and 99 fails as below minimum.
		if (info.amount > emv.maximum) {
			return PaymentMethodValidator.Result.Failed(
				TransactionFailureReason.AboveMaximum(
					translations.translate(
						Translations.LocaleSource.Device,
						R.string.amount_too_high_title
					),
					translations.translate(
						Translations.LocaleSource.Device,
						R.string.amount_too_high_message
					),
					emv.maximum,
					info.currency
				)
			)
		}

		if (info.amount < emv.minimum) {
			return PaymentMethodValidator.Result.Failed(
				TransactionFailureReason.BelowMinimum(
					translations.translate(
						Translations.LocaleSource.Device,
						R.string.amount_too_low_title
					),
					translations.translate(
						Translations.LocaleSource.Device,
						R.string.amount_too_low_message
					),
					emv.minimum,
					info.currency
				)
			)
		}

		return PaymentMethodValidator.Result.Ok
	}
}
