/*
 * Lists the offline-mode steps a health report can name, each constant tied to the integer it has
 * in the serialized protobuf. The Wire adapter decodes that integer through fromValue, and
 * encoding writes the constant's value field, so the two mappings must stay in step.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * /                   Offline mode metrics
 * / -----------------------------------------------------------------------------------------------
 */
public enum class OfflineMode(
  override val `value`: Int,
) : WireEnum {
  /**
   * Number zero is also passed to the adapter below as its default constant.
   */
  OFFLINE_MODE_INVALID(0),
  OFFLINE_MODE_OFFLINE_ACTIVATION(1),
  /**
   * /                   activation setup
   */
  OFFLINE_MODE_ONLINE_ACTIVATION_SETUP(2),
  /**
   * /                   payment lifecycle
   */
  OFFLINE_MODE_CREATE_PAYMENT_INTENT(3),
  OFFLINE_MODE_CONFIRM_PAYMENT_INTENT(4),
  OFFLINE_MODE_CREATE_SETUP_INTENT(5),
  OFFLINE_MODE_CONFIRM_SETUP_INTENT(6),
  /**
   * /                   gateway / network
   */
  OFFLINE_MODE_FETCH_FORWARDING_CREDENTIALS(7),
  OFFLINE_MODE_FORWARD_API_REQUEST(8),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OfflineMode> = object : EnumAdapter<OfflineMode>(
      OfflineMode::class,
      Syntax.PROTO_3,
      OFFLINE_MODE_INVALID
    ) {
      protected override fun fromValue(`value`: Int): OfflineMode? = OfflineMode.fromValue(value)
    }

    /**
     * Maps a wire number to its constant, e.g. 7 gives OFFLINE_MODE_FETCH_FORWARDING_CREDENTIALS;
     * any number outside 0 to 8, such as 9 or -1, gives null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): OfflineMode? = when (value) {
      0 -> OFFLINE_MODE_INVALID
      1 -> OFFLINE_MODE_OFFLINE_ACTIVATION
      2 -> OFFLINE_MODE_ONLINE_ACTIVATION_SETUP
      3 -> OFFLINE_MODE_CREATE_PAYMENT_INTENT
      4 -> OFFLINE_MODE_CONFIRM_PAYMENT_INTENT
      5 -> OFFLINE_MODE_CREATE_SETUP_INTENT
      6 -> OFFLINE_MODE_CONFIRM_SETUP_INTENT
      7 -> OFFLINE_MODE_FETCH_FORWARDING_CREDENTIALS
      8 -> OFFLINE_MODE_FORWARD_API_REQUEST
      else -> null
    }
  }
}
