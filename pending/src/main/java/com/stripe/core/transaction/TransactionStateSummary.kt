/*
 * Models transaction state as a sealed set of cases, so a `when` over it can be exhaustive without
 * an else branch. Fourteen cases are data classes that each hold one model, so two summaries with
 * equal models compare equal. The four objects Empty, Processing, Cancelled and UnrecoverableError
 * carry no data and are single shared instances.
 */
package com.stripe.core.transaction

import com.stripe.core.hardware.paymentcollection.AccountTypeSelectionModel
import com.stripe.core.hardware.paymentcollection.ApplicationSelectionModel
import com.stripe.core.hardware.paymentcollection.CollectionModel
import com.stripe.core.hardware.paymentcollection.ConfirmDetailsModel
import com.stripe.core.hardware.paymentcollection.CvvModel
import com.stripe.core.hardware.paymentcollection.DisplayCartModel
import com.stripe.core.hardware.paymentcollection.ExpiryDateModel
import com.stripe.core.hardware.paymentcollection.PanEntryModel
import com.stripe.core.hardware.paymentcollection.PinEntryModel
import com.stripe.core.hardware.paymentcollection.RecoverableErrorModel
import com.stripe.core.hardware.paymentcollection.RemoveCardModel
import com.stripe.core.hardware.paymentcollection.TippingSelectionModel
import com.stripe.core.hardware.paymentcollection.ZipCodeEntryModel
import com.stripe.jvmcore.transaction.ChargeAttempt

/**
 * Adding a case here makes every exhaustive `when` over this type fail to compile until that
 * `when` handles the new case.
 */
sealed class TransactionStateSummary {
  data class AccountSelection(val model: AccountTypeSelectionModel): TransactionStateSummary()

  data class ApplicationSelection(val model: ApplicationSelectionModel): TransactionStateSummary()

  data class Basket(val model: DisplayCartModel): TransactionStateSummary()

  /**
   * This is the only data case whose model is a ChargeAttempt rather than a payment-collection
   * model.
   */
  data class ChargeSummary(val model: ChargeAttempt): TransactionStateSummary()

  data class Collect(val model: CollectionModel): TransactionStateSummary()

  object Empty : TransactionStateSummary()

  data class ManualEntryConfirmDetails(val model: ConfirmDetailsModel): TransactionStateSummary()

  data class ManualEntryCvv(val model: CvvModel): TransactionStateSummary()

  data class ManualEntryExpiryDate(val model: ExpiryDateModel): TransactionStateSummary()

  data class ManualEntryPan(val model: PanEntryModel): TransactionStateSummary()

  data class ManualEntryZipCode(val model: ZipCodeEntryModel): TransactionStateSummary()

  data class Pin(val model: PinEntryModel): TransactionStateSummary()

  object Processing : TransactionStateSummary()

  data class RecoverableError(val model: RecoverableErrorModel): TransactionStateSummary()

  data class RemoveCard(val model: RemoveCardModel): TransactionStateSummary()

  object Cancelled: TransactionStateSummary()

  /**
   * Unlike RecoverableError, this case carries no model, so no error details travel with it.
   */
  object UnrecoverableError: TransactionStateSummary()

  data class TippingSelection(val model: TippingSelectionModel): TransactionStateSummary()
}
