package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class RemoteActions(
  override val `value`: Int,
) : WireEnum {
  /**
   * Unlike the other enums here, this default is named UNSPECIFIED. As the proto3 zero, it is what
   * an absent action decodes to.
   */
  REMOTE_ACTION_UNSPECIFIED(0),
  /**
   * / Reboots the reader on an android single reader.
   */
  REMOTE_ACTION_RESTART(1),
  /**
   * / Verifies the internet / cloud connectivity of the reader.
   * / If the device is still experiencing issues, offline mode
   * / should be checked.
   */
  REMOTE_ACTION_CHECK_DEVICE_CONNECTIVITY(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RemoteActions> = object : EnumAdapter<RemoteActions>(
      RemoteActions::class,
      Syntax.PROTO_3,
      REMOTE_ACTION_UNSPECIFIED
    ) {
      protected override fun fromValue(`value`: Int): RemoteActions? = RemoteActions.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RemoteActions? = when (value) {
      0 -> REMOTE_ACTION_UNSPECIFIED
      1 -> REMOTE_ACTION_RESTART
      2 -> REMOTE_ACTION_CHECK_DEVICE_CONNECTIVITY
      else -> null
    }
  }
}
