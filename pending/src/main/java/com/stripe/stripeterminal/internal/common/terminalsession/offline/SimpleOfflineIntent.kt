/*
 * Serializable value record of an offline-stored intent: its optional offline and online IDs,
 * request type, creation time and forwarded flag.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.offline

import com.stripe.proto.model.offline_mode.OfflineApiRequest
import java.io.Serializable
import java.time.Instant

data class SimpleOfflineIntent(
  val offlineId: String?,
  val intentId: String?,
  val type: OfflineApiRequest.ApiRequestType,
  val createdAt: Instant,
  val forwarded: Boolean
) : Serializable
