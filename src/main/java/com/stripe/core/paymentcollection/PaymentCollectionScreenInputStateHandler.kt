/*
 * Base for collection state handlers that can react to an implicit selection.
 * transitionOnImplicitSelectionIfNeeded tests the collected data. When the data qualifies, it
 * calls the subclass's onImplicitSelection and returns true. Otherwise it returns false and does
 * nothing else.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import kotlinx.coroutines.CoroutineScope

internal abstract class PaymentCollectionScreenInputStateHandler(
    state: PaymentCollectionState,
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(state, coroutineScope) {
    /**
     * Subclass hook that transitionOnImplicitSelectionIfNeeded invokes once its condition holds,
     * before it returns true.
     */
    abstract fun onImplicitSelection(paymentCollectionData: PaymentCollectionData)

    /**
     * Selects implicitly when online authorization data is present or a PIN was requested,
     * unless the device controls screen input itself.
     */
    fun transitionOnImplicitSelectionIfNeeded(
        paymentCollectionData: PaymentCollectionData
    ): Boolean {
        // Online authorization data alone qualifies even if no PIN was requested. A device that
        // directly controls screen input makes the result false in every case.
        val shouldTransition = (
            paymentCollectionData.onlineAuthorizationData != null ||
                paymentCollectionData.pinEntryStatus === PinEntryStatus.REQUESTED
            ) && !paymentCollectionData.deviceCapability.directlyControlsScreenInput
        if (shouldTransition) {
            onImplicitSelection(paymentCollectionData)
        }
        return shouldTransition
    }
}
