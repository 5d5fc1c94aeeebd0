/*
 * Defines a proto3 enum with one constant at wire value 0, plus the Wire adapter that reads and
 * writes it as a varint. The adapter hands every lookup to fromValue, so the enum entries and the
 * branches there must list the same numbers.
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

public enum class BBPOSVariant(
  override val `value`: Int,
) : WireEnum {
  BBPOS_VARIANT_NOT_SET(0);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BBPOSVariant> = object : EnumAdapter<BBPOSVariant>(
      BBPOSVariant::class,
      Syntax.PROTO_3,
      BBPOS_VARIANT_NOT_SET
    ) {
      override fun fromValue(`value`: Int): BBPOSVariant? = BBPOSVariant.fromValue(`value`)
    }

    /**
     * Only 0 maps to a constant. Any other number gives null, and EnumAdapter then reports the
     * value as not found instead of picking a default.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): BBPOSVariant? = when (`value`) {
      0 -> BBPOS_VARIANT_NOT_SET
      else -> null
    }
  }
}
