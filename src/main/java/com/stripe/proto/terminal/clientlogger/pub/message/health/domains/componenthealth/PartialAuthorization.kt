/*
 * Names the partial-authorization states of a payment that a health report can carry, each bound
 * to its protobuf integer, which the Wire adapter reads and writes through the value field and
 * fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * / Payment Lifecycle Specific
 */
public enum class PartialAuthorization(
  override val `value`: Int,
) : WireEnum {
  PARTIAL_AUTHORIZATION_INVALID(0),
  PARTIAL_AUTHORIZATION_REQUESTED(1),
  PARTIAL_AUTHORIZATION_PARTIALLY_AUTHORIZED(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PartialAuthorization> = object : EnumAdapter<PartialAuthorization>(
      PartialAuthorization::class,
      Syntax.PROTO_3,
      PARTIAL_AUTHORIZATION_INVALID
    ) {
      protected override fun fromValue(`value`: Int): PartialAuthorization? = PartialAuthorization.fromValue(value)
    }

    /**
     * Turns a wire integer into a state, e.g. 2 gives PARTIAL_AUTHORIZATION_PARTIALLY_AUTHORIZED,
     * while 3 or any other unlisted number gives null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): PartialAuthorization? = when (value) {
      0 -> PARTIAL_AUTHORIZATION_INVALID
      1 -> PARTIAL_AUTHORIZATION_REQUESTED
      2 -> PARTIAL_AUTHORIZATION_PARTIALLY_AUTHORIZED
      else -> null
    }
  }
}
