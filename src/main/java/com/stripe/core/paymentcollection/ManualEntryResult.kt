/*
 * Pairs manually entered payment data with the final tipping state as one collection result.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.paymentcollection.manualentry.ManualEntryResultModel

internal data class ManualEntryResult(
  val data: ManualEntryResultModel,
  val tipResult: TippingState.EndState
) : PaymentCollectionResult()
