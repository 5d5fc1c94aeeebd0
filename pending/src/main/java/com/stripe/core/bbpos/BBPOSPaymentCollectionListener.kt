/*
 * Translates callbacks from the BBPOS device controller into calls on a PaymentEventReceiver,
 * turning vendor enums into the hardware layer's card-slot states, swipe outcomes and transaction
 * results. It extends an empty listener base, so only the callbacks overridden here react to
 * controller events. The receiver is reached through a Dagger Lazy, so it is not built until the
 * first callback needs it. Most callbacks log and then forward. The contact-slot state is fed from
 * three places: check-card results, transaction results and display-text requests.
 */
package com.stripe.core.bbpos

import android.util.Log
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.core.bbpos.emv.CheckCardModeConverter
import com.stripe.core.hardware.magstripe.MagStripeReadFailure
import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver
import dagger.Lazy
import java.util.Hashtable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class BBPOSPaymentCollectionListener @Inject constructor(
  private val lazyPaymentEventReceiver: Lazy<PaymentEventReceiver>
) : BBPOSEmptyControllerListener() {

  /**
   * Calls get() on each access; a Dagger Lazy yields the same instance after its first get(), so
   * repeated calls reach one receiver.
   */
  private val paymentEventReceiver: PaymentEventReceiver get() = lazyPaymentEventReceiver.get()

  companion object {
    private val TAG = BBPOSPaymentCollectionListener::class.simpleName
  }

  override fun onWaitingForCard(checkCardMode: BBDeviceController.CheckCardMode) {
    Log.i(TAG, "onWaitingForCard $checkCardMode")
    // The controller's check-card mode is converted into a reader configuration before forwarding,
    // so the receiver learns which reader types are active.
    paymentEventReceiver.onReaderTypesChanged(CheckCardModeConverter.toReaderConfiguration(checkCardMode))
  }

  override fun onReturnCheckCardResult(
    checkCardResult: BBDeviceController.CheckCardResult,
    cardData: Hashtable<String, String>
  ) {
    Log.i(TAG, "onReturnCheckCardResult $checkCardResult")
    // EMV Reader can be in one of following states - NO_CARD / INSERTED_CARD / NOT_ICC
    when (checkCardResult) {
      BBDeviceController.CheckCardResult.NO_CARD -> paymentEventReceiver.onContactCardStateUpdate(
        ContactCardSlotState.EMPTY
      )
      BBDeviceController.CheckCardResult.INSERTED_CARD -> paymentEventReceiver.onContactCardStateUpdate(
        ContactCardSlotState.CARD_INSERTED_CORRECTLY
      )
      BBDeviceController.CheckCardResult.NOT_ICC -> paymentEventReceiver.onContactCardStateUpdate(
        ContactCardSlotState.CARD_INSERTED_INCORRECTLY
      )
      // Only a successful swipe reads cardData, which is translated into a mag-stripe read result.
      BBDeviceController.CheckCardResult.MSR -> paymentEventReceiver.onCardSwiped(
        BBPOSTranslation.extractMagStripeReadResult(cardData)
      )
      BBDeviceController.CheckCardResult.BAD_SWIPE -> paymentEventReceiver.onCardSwiped(
        MagStripeReadFailure(MagStripeReadFailure.FailureType.BAD_SWIPE)
      )
      // A magnetic-head failure is reported to the receiver exactly as a bad swipe.
      BBDeviceController.CheckCardResult.MAG_HEAD_FAIL -> paymentEventReceiver.onCardSwiped(
        MagStripeReadFailure(MagStripeReadFailure.FailureType.BAD_SWIPE)
      )
      // Other reader states are not currently handled
      else -> {}
    }
  }

  // Emv Events
  override fun onReturnCancelCheckCardResult(result: Boolean) {}

  override fun onRequestSelectApplication(appList: ArrayList<String>) {
    Log.i(TAG, "onRequestSelectApplication")
    paymentEventReceiver.onRequestSelectApplication(appList)
  }

  override fun onRequestSelectAccountType() {
    Log.i(TAG, "onRequestSelectAccountType")
    paymentEventReceiver.onRequestSelectAccountType()
  }

  override fun onRequestFinalConfirm() {
    Log.i(TAG, "onRequestFinalConfirm")
    paymentEventReceiver.onRequestFinalConfirm()
  }

  override fun onRequestOnlineProcess(tlv: String) {
    Log.i(TAG, "onRequestOnlineProcess")
    // The TLV string from the controller is passed unchanged as a request for online
    // authorisation.
    paymentEventReceiver.onRequestOnlineAuthorisation(tlv)
  }

  override fun onReturnBatchData(tlv: String) {
    Log.i(TAG, "onReturnBatchData")
    // Batch data is what the receiver treats as the final TLV blob of the transaction.
    paymentEventReceiver.onReturnFinalTlvBlob(tlv)
  }

  override fun onReturnReversalData(tlv: String) {
    Log.i(TAG, "onReturnReversalData")
  }

  override fun onReturnTransactionResult(transResult: BBDeviceController.TransactionResult) {
    Log.i(TAG, "onReturnTransactionResult $transResult")

    // When the chip card was pulled out, the slot is marked EMPTY before the transaction result is
    // sent. The receiver therefore sees the cleared slot first.
    if (transResult == BBDeviceController.TransactionResult.ICC_CARD_REMOVED) {
      paymentEventReceiver.onContactCardStateUpdate(ContactCardSlotState.EMPTY)
    }

    paymentEventReceiver.onReturnTransactionResult(
      BBPOSTranslation.toTransactionResult(transResult)
    )
  }

  override fun onRequestDisplayText(
    displayText: BBDeviceController.DisplayText,
    displayTextLanguage: String
  ) {
    Log.i(TAG, "onRequestDisplayText $displayText")
    // Device state updates depending on the display text provided by the SDK
    when (displayText) {
      BBDeviceController.DisplayText.PROCESSING -> paymentEventReceiver.onContactCardStateUpdate(
        ContactCardSlotState.CARD_INSERTED_CORRECTLY
      )
      BBDeviceController.DisplayText.NOT_ICC_CARD -> paymentEventReceiver.onContactCardStateUpdate(
        ContactCardSlotState.CARD_INSERTED_INCORRECTLY
      )
      // Other device states are not handled
      else -> {}
    }
  }

  override fun onRequestDisplayAsterisk(asteriskCount: Int) {
    Log.i(TAG, "onRequestDisplayAsterisk $asteriskCount")
    // Only the count of entered digits is forwarded, so the receiver can draw masked PIN feedback.
    paymentEventReceiver.onUpdatePinEntryAsteriskCount(asteriskCount)
  }

  override fun onRequestPinEntry(pinEntrySource: BBDeviceController.PinEntrySource) {
    Log.i(TAG, "onRequestPinEntry $pinEntrySource")
    // The PIN entry source is logged but not passed on; the receiver gets a bare request.
    paymentEventReceiver.onRequestPinEntry()
  }

  // TODO: Handle all PIN entry results
  override fun onReturnPinEntryResult(
    pinEntryResult: BBDeviceController.PinEntryResult,
    hashtable: Hashtable<String, String>?
  ) {
    Log.i(TAG, "onReturnPinEntryResult $pinEntryResult")
    when (pinEntryResult) {
      // ENTERED tells the receiver that PIN entry finished. The hashtable argument is not read.
      BBDeviceController.PinEntryResult.ENTERED -> paymentEventReceiver.onCompletePinEntry()
      BBDeviceController.PinEntryResult.CANCEL -> TODO("PIN entry disposition type CANCEL is not yet implemented")
      BBDeviceController.PinEntryResult.TIMEOUT -> TODO("PIN entry disposition type TIMEOUT is not yet implemented")
      BBDeviceController.PinEntryResult.BYPASS -> TODO("PIN entry disposition BYPASS is not yet implemented")
      BBDeviceController.PinEntryResult.WRONG_PIN_LENGTH -> TODO("PIN entry disposition WRONG_PIN_LENGTH is not yet implemented")
      BBDeviceController.PinEntryResult.INCORRECT_PIN -> TODO("PIN entry disposition INCORRECT_PIN is not yet implemented")
      else -> {}
    }
  }

  override fun onReturnSetPinPadButtonsResult(result: Boolean) {
    // The pin pad button result is only logged; nothing is forwarded to the receiver.
    Log.i(TAG, "onReturnSetPinPadButtonsResult $result")
  }
}
