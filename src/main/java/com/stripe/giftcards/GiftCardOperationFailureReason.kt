package com.stripe.giftcards

/**
 * Data payload returned within [GiftCardOperationResult.Failure]
 *
 */
@PublicPreview
public enum class GiftCardOperationFailureReason {
    /**
     * Default reason if no other options fit
     */
    UNKNOWN,

    /**
     * User did not swipe the gift card within the timeout threshold.
     * The operation will be cancelled.
     */
    SWIPE_TIMEOUT,

    /**
     * The SDK failed to instantiate the gift card with the given track data.
     *
     * See [GiftCardCreationException] for more information on why creation
     * may have failed.
     */
    GIFT_CARD_CREATION_FAILED,

    /**
     * This value indicates that the hardware cancellation was successful.
     */
    HARDWARE_CANCELLED,

    /**
     * The SDK could not communicate with the Reader to perform the requested
     * operation.
     */
    DEVICE_FAILURE,

    /**
     * This value indicates that a hard cancellation has been triggered, as a result of the
     * [cancel()] call by the merchant while waiting for user input.
     *
     * After cancellation is completed, the operation will be returned as [Cancelled] with
     * this reason.
     */
    MERCHANT_CANCELLED,

    /**
     * The date present within the gift card track data is expired and the systems
     * will not service a card with an expired date.
     * Note: this could mean the card swiped may be for a different client and
     * they should be notified to try again with a different card.
     */
    CARD_EXPIRED,

    /**
     * The gift card provided is already in an active state and requires the
     * merchant to alert the client so they can try again with or without supplying a new
     * card as needed.
     */
    CARD_ALREADY_ACTIVATED,

    /**
     * The gift card provided is not in an active state and requires the
     * merchant to alert the client so they can try again with or without supplying a new
     * card as needed.
     */
    CARD_NOT_ACTIVATED,

    /**
     * The gift card provided has a balance lower than the provided transaction amount,
     * and the merchant must either attempt a lower transaction amount or save the card
     * and collect payment via another means.
     */
    INSUFFICIENT_BALANCE,

    /**
     * The card scheme has refused the requested operation.
     */
    GENERIC_DECLINE,

    /**
     * The card requires PIN entry, however, no method of PIN entry is available.
     */
    PIN_REQUIRED,

    /**
     * The PIN that was entered is incorrect. The cardholder can try again
     * with the correct PIN.
     */
    INVALID_PIN,
}
