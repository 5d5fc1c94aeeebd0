/*
 * Describes the kinds of payment method collection as a sealed hierarchy, each carrying an amount
 * plus its own inputs: a tip-skip flag, a charge id, or an intent id.
 */
package com.stripe.stripeterminal.internal.common

import com.stripe.core.currency.Amount

internal sealed class PaymentMethodCollectionType(
    val amount: Amount
) {

    class Sale(
        amount: Amount,
        val skipTipping: Boolean = false
    ) : PaymentMethodCollectionType(amount)

    class Refund(
        amount: Amount,
        val chargeId: String
    ) : PaymentMethodCollectionType(amount)

    /**
     * No amount is taken here, so a zero "usd" amount fills the base field.
     */
    class SetupIntent(
        val intentId: String
    ) : PaymentMethodCollectionType(Amount(0L, "usd"))

    class StrongCustomerAuthentication(
        val intentId: String,
        amount: Amount,
        val requirement: Requirement
    ) : PaymentMethodCollectionType(amount) {
        enum class Requirement {
            GENERIC,
            ONLINE_OR_OFFLINE_PIN
        }
    }
}
