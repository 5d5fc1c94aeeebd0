package com.stripe.core.paymentcollection

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.Disposition
import com.stripe.core.hardware.paymentcollection.PinEntryModel
import com.stripe.core.hardware.paymentcollection.RemoveCardModel
import com.stripe.core.hardware.paymentcollection.TippingSelectionModel
import com.stripe.core.hardware.paymentcollection.TippingSelectionResult
import com.stripe.core.hardware.paymentcollection.TransactionType

/**
 * Shows what a payment collection asks of the user. The [PaymentCollectionCoordinator] calls it for
 * the collection's [UserInteractionEvent]s; a prompt's answer goes back through its completion.
 */
interface PaymentCollectionListener {
    fun onRequestTippingSelection(
        model: TippingSelectionModel,
        onCompletion: (Disposition<TippingSelectionResult>) -> Unit,
    )

    fun onRequestPinEntry(model: PinEntryModel, onCancelation: (Disposition<Unit>) -> Unit)

    fun onRequestCardRemoval(model: RemoveCardModel)

    fun onCardStateUpdate(cardState: ContactCardSlotState)

    fun onProcessing(
        transactionType: TransactionType,
        language: String?,
        amount: Amount?,
        applicationLabel: String?,
    )

    fun onCancelled()
}
