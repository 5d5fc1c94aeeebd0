/*
 * Names the input-method checks a health report can carry, each tied to its protobuf number, with
 * a proto3 Wire adapter that decodes through fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class SposInputMethods(
  override val `value`: Int,
) : WireEnum {
  SPOS_INPUT_METHODS_INVALID(0),
  SPOS_INPUT_METHODS_ARE_CORRECT_IMES_ENABLED(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SposInputMethods> = object :
        EnumAdapter<SposInputMethods>(
          SposInputMethods::class,
          Syntax.PROTO_3,
          SPOS_INPUT_METHODS_INVALID
        ) {
      protected override fun fromValue(`value`: Int): SposInputMethods? =
          SposInputMethods.fromValue(value)
    }

    /**
     * Returns null for any number but 0 and 1, e.g. 2 gives null, so the adapter has no constant
     * for it.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): SposInputMethods? = when (value) {
      0 -> SPOS_INPUT_METHODS_INVALID
      1 -> SPOS_INPUT_METHODS_ARE_CORRECT_IMES_ENABLED
      else -> null
    }
  }
}
