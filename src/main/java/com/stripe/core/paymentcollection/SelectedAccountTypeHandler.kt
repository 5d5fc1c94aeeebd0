/*
 * Handles the result of account type selection. A completed disposition records the chosen
 * AccountType in the context's state machine, and a canceled one cancels payment method collection
 * through the coordinator.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.emv.AccountType
import com.stripe.core.hardware.paymentcollection.Disposition

internal class SelectedAccountTypeHandler(
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<AccountType>) -> Unit {

    override operator fun invoke(disposition: Disposition<AccountType>) {
        when (disposition) {
            is Disposition.Completed ->
                context.paymentCollectionStateMachine.setSelectedAccountType(disposition.result)
            is Disposition.Canceled -> coordinator.cancelPaymentMethodCollection()
        }
    }
}
