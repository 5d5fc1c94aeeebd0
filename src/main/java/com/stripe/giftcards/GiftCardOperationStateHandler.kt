package com.stripe.giftcards

import com.stripe.statemachine.StateMachine

/**
 * Handler of one [GiftCardOperationState]. A result in the data ends the operation in any state;
 * other data updates go to the state's own [onProcessDataUpdate].
 */
internal abstract class GiftCardOperationStateHandler(
    state: GiftCardOperationState,
    protected val eventDelegate: GiftCardEventDelegate,
) : StateMachine.StateHandler<GiftCardOperationState, GiftCardOperationData>(state) {

    final override fun onUpdate(new: GiftCardOperationData, old: GiftCardOperationData?) {
        super.onUpdate(new, old)
        if (new.result != null) {
            transitionTo(GiftCardOperationState.FINISHED)
        } else {
            onProcessDataUpdate(new, old)
        }
    }

    protected open fun onProcessDataUpdate(data: GiftCardOperationData, old: GiftCardOperationData?) {
        // no-op until override
    }
}
