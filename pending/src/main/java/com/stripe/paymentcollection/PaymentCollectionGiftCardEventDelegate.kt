/*
 * Turns gift card flow callbacks into payment collection events sent to a single
 * PaymentCollectionEventDelegate. Each callback builds or forwards data and makes at most one
 * onHandlePaymentCollectionEvent call. Reader setup limits input to magstripe, and swipe prompts
 * become PresentPaymentMethodEvent models. The processing callback sends a fixed processing event,
 * and the operation request is passed on with its encrypted track data. No state is kept between
 * calls, and the class enforces no order among them.
 */
package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.currency.CurrencyCode
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardEventDelegate
import com.stripe.giftcards.GiftCardOperationData
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.GiftCardSwipePrompt
import com.stripe.hardware.ReaderConfiguration
import com.stripe.hardware.ReaderInterface
import com.stripe.hardware.emv.EmvTransactionType
import com.stripe.hardware.paymentcollection.CollectionModel
import com.stripe.hardware.paymentcollection.ContactCardSlotState
import com.stripe.hardware.paymentcollection.RecoverableError
import com.stripe.hardware.paymentcollection.TransactionType
import com.stripe.stripeterminal.external.models.DeviceType

/**
 * Bridge between [GiftCardEventDelegate] callbacks and [PaymentCollectionEventDelegate].
 * Translates gift card callbacks into payment collection events and sends them on.
 */
internal class PaymentCollectionGiftCardEventDelegate(
    private val eventDelegate: PaymentCollectionEventDelegate,
) : GiftCardEventDelegate {

    /**
     * The configuration allows only the MAGSTRIPE interface. It uses a zero USD amount, the
     * GIFT_CARD transaction type and automatic application selection, with no reader configuration
     * or preferred languages.
     */
    override fun configureReaderForSwipe() {
        // Configure reader for MAGSTRIPE-only (swipe) operation
        eventDelegate.onHandlePaymentCollectionEvent(
            ConfigureReaderEvent(
                config = generateConfigureReaderEvent(
                    availableInterfaces = setOf(ReaderInterface.MAGSTRIPE),
                    amount = Amount(0L, CurrencyCode.USD),
                    transactionType = TransactionType.GIFT_CARD,
                    EmvTransactionType.TRADITIONAL,
                    isOfflineTransaction = false,
                    isUserPaymentConfirmation = false,
                    displayDeviceType = DeviceType.UNKNOWN,
                    readerConfiguration = null,
                    applicationPreferredLanguages = emptyList(),
                    isSRedUpdate = false,
                    applicationSelectionType = ReaderConfiguration.ApplicationSelectionType.AUTO,
                )
            )
        )
    }

    /**
     * One base model serves every prompt that is shown: zero amounts, magstripe only, an empty
     * contact slot and no call to action.
     */
    override fun showSwipePrompt(brand: GiftCardBrand, prompt: GiftCardSwipePrompt) {
        // Create collection model for the swipe prompt
        val collectionModel = CollectionModel(
            transactionType = TransactionType.GIFT_CARD,
            amount = Amount(0L, CurrencyCode.USD),
            partialAmount = Amount(0L, CurrencyCode.USD),
            callToAction = null,
            availableInterfaces = setOf(ReaderInterface.MAGSTRIPE),
            cardSlotState = ContactCardSlotState.EMPTY,
            foundMultipleContactlessCards = false,
            showExternalTerminalModelLabel = true,
            externalTerminalModelName = null,
            supportedPartialAmountCurrencies = emptyList(),
            showSurchargeOverview = false,
            uiSdkShowSurchargeConsentAcceptButton = null,
            false,
            uiSdkShowConfirmSurchargeButton = true,
        )

        // Prompts other than NORMAL, BAD_SWIPE and TRY_AGAIN send no event at all.
        when (prompt) {
            GiftCardSwipePrompt.NORMAL -> {
                eventDelegate.onHandlePaymentCollectionEvent(
                    PresentPaymentMethodEvent(
                        model = collectionModel
                    )
                )
            }

            // Bad swipe and try again share one retry model, which differs from the normal prompt
            // only in its GIFT_CARD_SWIPE_TRY_AGAIN call to action.
            GiftCardSwipePrompt.BAD_SWIPE, GiftCardSwipePrompt.TRY_AGAIN -> {
                eventDelegate.onHandlePaymentCollectionEvent(
                    PresentPaymentMethodEvent(
                        model = collectionModel.copy(
                            callToAction = RecoverableError.GIFT_CARD_SWIPE_TRY_AGAIN
                        )
                    )
                )
            }

            // Other prompts are not shown
            else -> {}
        }
    }

    /**
     * The operation data is not used; the same PresentGiftCardProcessingEvent value is sent on
     * every call.
     */
    override fun showProcessing(data: GiftCardOperationData) {
        // Show processing UI
        eventDelegate.onHandlePaymentCollectionEvent(
            PresentGiftCardProcessingEvent
        )
    }

    /**
     * All five values, including a null amount, are forwarded unchanged in one
     * ExecuteGiftCardOperationEvent; nothing here checks the track data or KSN.
     */
    override fun requestExecuteOperation(
        encryptedTrackData: String,
        ksn: String,
        operationType: GiftCardOperationType,
        brand: GiftCardBrand,
        amount: Amount?,
    ) {
        eventDelegate.onHandlePaymentCollectionEvent(
            ExecuteGiftCardOperationEvent(
                encryptedTrackData = encryptedTrackData,
                ksn = ksn,
                operationType = operationType,
                brand = brand,
                amount = amount
            )
        )
    }
}
