package com.stripe.giftcards

import com.stripe.currency.Amount

/**
 * State for a single gift card operation (activation/load).
 *
 * @property operationType The type of operation being performed
 * @property brand The gift card brand selected for this operation
 * @property loadAmount Amount to load onto gift card for activation/load types
 * @property isWaitingForCard Whether the device is waiting for user to swipe card
 * @property swipeError If a wrong card type was swiped this value indicates the type:
 * [GiftCardSwipeError.BAD_SWIPE], [GiftCardSwipeError.TRY_AGAIN]. This is null
 * if a valid card is swiped or no card has been swiped yet.
 * @property encryptedTrackData Encrypted track data from swipe operation
 * @property recoverableFailureReason The reason failure is either:
 * - [GiftCardOperationFailureReason.SWIPE_TIMEOUT]
 * - [GiftCardOperationFailureReason.DEVICE_FAILURE]
 * - [GiftCardOperationFailureReason.INSUFFICIENT_BALANCE]
 * - [GiftCardOperationFailureReason.PIN_REQUIRED]
 * - [GiftCardOperationFailureReason.INVALID_PIN]
 * - [GiftCardOperationFailureReason.GENERIC_DECLINE]
 *
 * @property result This will be the final result of the operation:
 *  - [GiftCardOperationResult.Success]
 *  - [GiftCardOperationResult.Failure]
 *  - [GiftCardOperationResult.Cancelled]
 * @property isMerchantCancelled Indicates that the merchant pressed the cancel button, triggering
 * a hard cancellation of the operation
 * @property kernelConfirmedCancel Indicates the hardware kernel has confirmed a successful hard
 * cancellation of the operation.
 *
 */
@PublicPreview
public data class GiftCardOperationData(
    val operationType: GiftCardOperationType,
    val brand: GiftCardBrand,
    val loadAmount: Amount? = null,
    val isWaitingForCard: Boolean = false,
    val swipeError: GiftCardSwipeError? = null,
    val encryptedTrackData: GiftCardEncryptedTrackData? = null,
    val recoverableFailureReason: GiftCardOperationFailureReason? = null,
    val result: GiftCardOperationResult? = null,
    val isMerchantCancelled: Boolean = false,
    val kernelConfirmedCancel: Boolean = false,
)
