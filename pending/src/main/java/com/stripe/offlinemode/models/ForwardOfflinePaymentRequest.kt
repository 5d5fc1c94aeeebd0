/*
 * Bundles one offline payment intent request with the reader and connection it belongs to, plus
 * two independent Boolean flags set by the creator.
 */
package com.stripe.offlinemode.models

import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader

data class ForwardOfflinePaymentRequest(
  val offlineReader: OfflineReader,
  val offlineConnection: OfflineConnection,
  val offlinePaymentIntentRequest: OfflinePaymentIntentRequest,
  val hasMoreRelatedRequests: Boolean,
  val hasMore: Boolean,
)
