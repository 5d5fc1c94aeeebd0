/*
 * On entering the commit state, reports the chosen account type and application index as events,
 * then moves on to processing. When the data is null, it yields nothing and stays in this state.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.emv.AccountType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
internal class ApplicationSelectionCommitHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.APPLICATION_SELECTION_COMMIT, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, state: PaymentCollectionState?) {
        super.onEnter(data, state)
        // Events are yielded before the transition, account type first. Either selection may be
        // null, and its event is then skipped.
        data?.apply {
            selectedAccountType?.let {
                generateAccountTypeSelectionEvent(it)
            }
            selectedApplicationIndex?.let {
                generateSelectApplicationEvent(it.toInt())
            }
            transitionTo(PaymentCollectionState.PROCESSING, "Application info committed.")
        }
    }

    private fun generateSelectApplicationEvent(index: Int) {
        yieldEvent(SelectApplicationEvent(index))
    }

    private fun generateAccountTypeSelectionEvent(accountType: AccountType) {
        yieldEvent(SelectAccountTypeEvent(accountType))
    }
}
