/*
 * Maps five donation-flow events to integer wire values 0 to 4 for Wire protobuf coding; ADAPTER
 * resolves decoded numbers through fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class Donation(
  override val value: Int
) : WireEnum {
  /**
   * Zero constant, passed to the adapter as its default.
   */
  DONATION_INVALID(0),

  DONATION_COLLECTION(1),

  DONATION_CONFIGURATION(2),

  DONATION_PREPARE_TO_COLLECT(3),

  DONATION_CONFIRMATION(4);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Donation> = object : EnumAdapter<Donation>(
        Donation::class, Syntax.PROTO_3, DONATION_INVALID) {
      // Shares the table in fromValue, so both lookups agree.
      override fun fromValue(value: Int): Donation? = Donation.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): Donation? = when (value) {
      0 -> DONATION_INVALID
      1 -> DONATION_COLLECTION
      2 -> DONATION_CONFIGURATION
      3 -> DONATION_PREPARE_TO_COLLECT
      4 -> DONATION_CONFIRMATION
      else -> null
    }
  }
}
