/*
 * Converts the SDK's OfflineDetails into the jvmcore transaction OfflineDetails by copying its id
 * and storedAt.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.jvmcore.transaction.OfflineDetails as TransactionOfflineDetails
import com.stripe.stripeterminal.external.models.OfflineDetails

internal fun OfflineDetails.getTransactionOfflineDetails(): TransactionOfflineDetails? {
  return TransactionOfflineDetails(this.id, this.storedAt)
}
