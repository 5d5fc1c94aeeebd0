/*
 * Callbacks through which payment collection asks its host to prompt the user and reports
 * progress. Each request carries a display model and a callback that takes a Disposition, while
 * the remaining methods are one-way notifications.
 */
package com.stripe.core.hardware.paymentcollection

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.emv.AccountType

interface SmartReaderListener {
  fun onRequestApplicationSelection(
    model: ApplicationSelectionModel,
    onCompletion: (Disposition<Int>) -> Unit,
  )

  fun onRequestAccountTypeSelection(
    model: AccountTypeSelectionModel,
    onCompletion: (Disposition<AccountType>) -> Unit,
  )

  /**
   * PIN, card removal and collection requests offer only a cancel path typed Disposition<Unit>, so
   * no value is returned through it.
   */
  fun onRequestPinEntry(
    model: PinEntryModel,
    onCancelation: (Disposition<Unit>) -> Unit,
  )

  fun onRequestCardRemoval(
    model: RemoveCardModel,
    onCancelation: (Disposition<Unit>) -> Unit,
  )

  fun onRequestTippingSelection(
    model: TippingSelectionModel,
    onCompletion: (Disposition<Amount?>) -> Unit,
  )

  fun onRequestPaymentMethodCollection(
    model: CollectionModel,
    onCancelation: (Disposition<Unit>) -> Unit,
  )

  fun onCardStateUpdate(
    cardState: ContactCardSlotState,
  )

  fun onProcessing()

  fun onCollectionComplete()

  fun onFatalError(
    model: FatalErrorModel,
  )
}
