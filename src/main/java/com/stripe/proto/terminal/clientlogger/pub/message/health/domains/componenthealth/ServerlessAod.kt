package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ServerlessAod(
  override val `value`: Int,
) : WireEnum {
  /**
   * Zero is the proto3 default, so a status that was never set reads as this, not as either token
   * source.
   */
  SERVERLESS_AOD_INVALID(0),
  /**
   * / The reader receives a connection token from the SDK with a timestamp in the payload. The SDK will set the status for the response.
   */
  SERVERLESS_AOD_CREATE_CONNECTION_TOKEN_SDK(1),
  /**
   * / The reader generates a connection token to pass to Stripe's api with a timestamp in the payload. The reader will set the status for the response.
   */
  SERVERLESS_AOD_CREATE_CONNECTION_TOKEN_READER(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ServerlessAod> = object : EnumAdapter<ServerlessAod>(
      ServerlessAod::class,
      Syntax.PROTO_3,
      SERVERLESS_AOD_INVALID
    ) {
      protected override fun fromValue(`value`: Int): ServerlessAod? = ServerlessAod.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ServerlessAod? = when (value) {
      0 -> SERVERLESS_AOD_INVALID
      1 -> SERVERLESS_AOD_CREATE_CONNECTION_TOKEN_SDK
      2 -> SERVERLESS_AOD_CREATE_CONNECTION_TOKEN_READER
      else -> null
    }
  }
}
