package com.stripe.giftcards

/**
 * Handler for the CREATING_GIFT_CARD_OBJECT state.
 *
 * When encrypted track data is available, the handler asks the event delegate to create a gift card object;
 * otherwise the operation finishes with a swipe failure.
 */
internal class CreatingGiftCardObjectHandler(
    eventDelegate: GiftCardEventDelegate,
) : GiftCardOperationStateHandler(GiftCardOperationState.CREATING_GIFT_CARD_OBJECT, eventDelegate) {

    override fun onEnter(dataSnapshot: GiftCardOperationData?, previousState: GiftCardOperationState?) {
        super.onEnter(dataSnapshot, previousState)
        // With no snapshot there is nothing to act on, so the state stays put without a
        // transition.
        val data = dataSnapshot ?: return
        val trackData = data.encryptedTrackData
        // A missing or blank track or KSN cannot be used to create the card, so it counts as a
        // failed swipe.
        if (trackData == null ||
            trackData.encryptedTrack2.isBlank() ||
            trackData.ksn.isBlank()
        ) {
            // The failure result is stored before moving to FINISHED so the finished state sees
            // it.
            updateDataWithoutCallback(data.copy(result = GiftCardOperationResult.Failure(GiftCardOperationFailureReason.SWIPE_FAILED)))
            transitionTo(GiftCardOperationState.FINISHED)
            return
        }

        eventDelegate.showProcessing()
        eventDelegate.requestCreateGiftCardObject(
            trackData.encryptedTrack2,
            trackData.ksn,
            data.brand
        )
    }

    override fun onProcessDataUpdate(
        new: GiftCardOperationData,
        old: GiftCardOperationData?,
    ) {
        // Transition on the update where giftCardId first becomes non-null.
        if (old?.giftCardId == null && new.giftCardId != null) {
            when (new.operationType) {
                GiftCardOperationType.COLLECT_FOR_REDEMPTION -> {
                    // Redemption finishes once the gift card id is known
                    transitionTo(GiftCardOperationState.FINISHED)
                }

                else -> {
                    // Operations other than redemption still need the card id for their next step.
                    transitionTo(GiftCardOperationState.EXECUTING_OPERATION)
                }
            }
        }
    }
}
