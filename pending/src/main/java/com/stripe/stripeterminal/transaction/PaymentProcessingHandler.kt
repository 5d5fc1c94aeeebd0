package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.emv.Confirmation
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Processing a read card. A choice that the kernel asks for moves to its selection state, which
 * comes back here once the choice is made.
 */
@Singleton
internal class PaymentProcessingHandler @Inject constructor() :
    TransactionStateHandler(TransactionState.PAYMENT_PROCESSING) {

    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        data?.let { requestSelection(it) }
    }

    override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
        requestSelection(new)
    }

    private fun requestSelection(data: ApplicationData) {
        when (data.summary?.confirmation) {
            is Confirmation.ApplicationSelection ->
                transitionTo(TransactionState.APPLICATION_SELECTION, "Application selection requested")
            is Confirmation.AccountSelection ->
                transitionTo(TransactionState.ACCOUNT_SELECTION, "Account selection requested")
            is Confirmation.LanguageSelection ->
                transitionTo(TransactionState.LANGUAGE_SELECTION, "Language selection requested")
            else -> {
                // stay in PAYMENT_PROCESSING
            }
        }
    }
}
