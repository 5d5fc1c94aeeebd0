/*
 * Asks the adapter to collect a payment method for strong customer authentication on the
 * operation's intent, with the GENERIC requirement. The request carries the intent id, offline
 * details from TerminalSession and the amount paired with the intent's currency.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.transaction.PaymentMethodCollectionType
import com.stripe.stripeterminal.internal.models.PaymentMethodData

private class ProcessPaymentStrongAuthentication(
    private val operation: TerminalSession.ProcessPaymentOperation,
    private val terminalSession: TerminalSession
) : Function0<PaymentMethodData> {
    override operator fun invoke(): PaymentMethodData {
        val intentId: String = operation.intent.id
        // A null currency becomes an empty string, so Amount never receives a null currency.
        val currency: String = operation.intent.currency.orEmpty()
        return terminalSession.adapter.collectPaymentMethod(PaymentMethodCollectionType.StrongCustomerAuthentication(
            intentId,
            TerminalSession.getTransactionOfflineDetails(operation.intent),
            Amount(operation.intent.amount,
            currency),
            PaymentMethodCollectionType.StrongCustomerAuthentication.Requirement.GENERIC
        ))
    }
}
