/*
 * Checks the swiped track data on entering EXECUTING_OPERATION. With usable data it asks the
 * delegate to run the operation; otherwise it marks a bad swipe and sends the machine back to
 * CONFIGURE_READER.
 */
package com.stripe.giftcards

/**
 * State handler for the executing operation state.
 */
internal class ExecutingOperationHandler(
    eventDelegate: GiftCardEventDelegate,
) : GiftCardOperationStateHandler(GiftCardOperationState.EXECUTING_OPERATION, eventDelegate) {
    override fun onEnter(current: GiftCardOperationData?, from: GiftCardOperationState?) {
        super.onEnter(current, from)
        current?.let {
            val encryptedTrackData = current.encryptedTrackData
            // Missing track data, or a blank encryptedTrack2 or ksn, counts as BAD_SWIPE, the same
            // outcome as a bad swipe reported through the state machine's restartOperation.
            if (encryptedTrackData == null || encryptedTrackData.encryptedTrack2.isBlank() || encryptedTrackData.ksn.isBlank()) {
                updateDataWithoutCallback(
                    current.copy(
                        isWaitingForCard = false,
                        swipeError = GiftCardSwipeError.BAD_SWIPE,
                        encryptedTrackData = null
                    )
                )
                transitionTo(GiftCardOperationState.CONFIGURE_READER)
                // Returning skips the request below, so no operation runs with incomplete track
                // data.
                return
            }

            eventDelegate.showProcessing(it)
            eventDelegate.requestExecuteOperation(
                encryptedTrackData.encryptedTrack2,
                encryptedTrackData.ksn,
                current.operationType,
                current.brand,
                current.loadAmount,
            )
        }
    }
}
