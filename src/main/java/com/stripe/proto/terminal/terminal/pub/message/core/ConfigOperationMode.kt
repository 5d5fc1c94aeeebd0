/*
 * Maps the wire integers 0, 1 and 2 to operation modes, with UNSPECIFIED as the proto3 default.
 * ADAPTER resolves numbers through fromValue.
 */
package com.stripe.proto.terminal.terminal.pub.message.core

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class ConfigOperationMode(
  override val `value`: Int,
) : WireEnum {
  OPERATION_MODE_UNSPECIFIED(0),
  OPERATION_MODE_ATTENDED(1),
  OPERATION_MODE_UNATTENDED(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConfigOperationMode> = object :
        EnumAdapter<ConfigOperationMode>(
      ConfigOperationMode::class, 
      Syntax.PROTO_3, 
      OPERATION_MODE_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): ConfigOperationMode? = ConfigOperationMode.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ConfigOperationMode? = when (value) {
      0 -> OPERATION_MODE_UNSPECIFIED
      1 -> OPERATION_MODE_ATTENDED
      2 -> OPERATION_MODE_UNATTENDED
      else -> null
    }
  }
}
