/*
 * Pairs offline payment intent requests with soft-deleted payment ids, kept as a set.
 */
package com.stripe.offlinemode.models

import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest

internal data class OfflineRequestsToSync(
  val requests: List<OfflinePaymentIntentRequest>,
  val softDeletedPaymentIds: Set<String>
)
