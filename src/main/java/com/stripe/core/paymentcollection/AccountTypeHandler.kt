/*
 * Handles the outcome of an account type prompt. A completed disposition records the chosen
 * account type on the coordinator. A cancellation, whatever its reason, cancels payment method
 * collection.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition
import com.stripe.jvmcore.hardware.emv.AccountType

internal class AccountTypeHandler(
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<AccountType>) -> Unit {
    override fun invoke(disposition: Disposition<AccountType>) {
        when (disposition) {
            is Disposition.Completed -> {
                coordinator.setSelectedAccountType(disposition.result)
            }
            is Disposition.Canceled -> {
                coordinator.cancelPaymentMethodCollection()
            }
        }
    }
}
