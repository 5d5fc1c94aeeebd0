/*
 * A proto3 enum with one constant, numbered 0. Its companion ADAPTER reads and writes fields of
 * this type and looks numbers up through the static fromValue.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

public enum class VerifoneHardware(
  override val `value`: Int,
) : WireEnum {
  VERIFONE_MODEL_NOT_SET(0);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VerifoneHardware> = object : EnumAdapter<VerifoneHardware>(
      VerifoneHardware::class,
      Syntax.PROTO_3,
      VERIFONE_MODEL_NOT_SET
    ) {
      // Delegating to the companion fromValue keeps one mapping table; a null result makes
      // EnumAdapter report the number as not found.
      override fun fromValue(`value`: Int): VerifoneHardware? = VerifoneHardware.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): VerifoneHardware? = when (`value`) {
      // Only 0 maps to a constant; any other number, such as 3, returns null.
      0 -> VERIFONE_MODEL_NOT_SET
      else -> null
    }
  }
}
