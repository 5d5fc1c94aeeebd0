package com.stripe.core.transaction

import com.stripe.core.hardware.paymentcollection.ManualEntryResult
import com.stripe.core.hardware.paymentcollection.TippingSelectionResult
import com.stripe.jvmcore.hardware.emv.AccountType

/**
 * Each user action during a transaction has its own callback. Application choice arrives as an Int
 * index, and a tip reset comes through onResetTipSelection, not through onTipSelected.
 */
interface TransactionUserInputListener {
  /**
   * Called when the user asks to retry
   */
  fun onRetryRequested()

  /**
   * Called when the transaction is cancelled by the user
   */
  fun onCancelRequested()

  /**
   * Called when the user selects an application
   */
  fun onApplicationSelected(applicationIndex: Int)

  /**
   * Called when the user selects an account type
   */
  fun onAccountSelected(accountType: AccountType)

  /**
   * Called with the result of manual entry
   */
  fun onManualEntryResult(manualEntryResult: ManualEntryResult)

  /**
   * Called with the result of tip selection
   */
  fun onTipSelected(tippingSelectionResult: TippingSelectionResult)

  /**
   * Called when the user asks to reset the tip selection
   */
  fun onResetTipSelection()
}
