/*
 * Mirrors each state passed to onNext into a state flow that starts at Initial, so collectors can
 * read the latest transaction state.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.commons.state.StateObserver
import kotlinx.coroutines.flow.MutableStateFlow

internal class TransactionObserver : StateObserver<QrcTransactionInternal.State> {
    /**
     * A state flow keeps only the newest value, so a collector that falls behind skips
     * intermediate states, and a value equal to the current one is not re-emitted.
     */
    val events = MutableStateFlow<QrcTransactionInternal.State>(QrcTransactionInternal.State.Initial)

    override fun onNext(state: QrcTransactionInternal.State) {
        events.value = state
    }
}
