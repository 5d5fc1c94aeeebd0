/*
 * Lists hardware models as a proto3 enum with contiguous wire values 0 through 13, and supplies
 * the Wire adapter that converts between those numbers and the constants. Decoding goes through
 * the adapter to fromValue, so a new constant needs both an entry with its number and a matching
 * branch there.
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

public enum class BBPosHardware(
  override val `value`: Int,
) : WireEnum {
  BBPOS_MODEL_NOT_SET(0),
  CHIPPER(1),
  WISEPAD(2),
  WISECUBE(3),
  WISEPOS_E(4),
  WISEPOS_E_DEBUG(5),
  WISEPOS_E_DEVKIT(6),
  STRIPEM(7),
  STRIPE_S(8),
  WISEPOSPLUS(9),
  SHOPIFY_ETNA(10),
  SHOPIFY_ETNA_DEBUG(11),
  S7(12),
  S7_DEBUG(13);

  public companion object {
    /**
     * BBPOS_MODEL_NOT_SET is handed to the adapter as the identity value, the one proto3 treats as
     * unset.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<BBPosHardware> = object : EnumAdapter<BBPosHardware>(
      BBPosHardware::class,
      Syntax.PROTO_3,
      BBPOS_MODEL_NOT_SET
    ) {
      override fun fromValue(`value`: Int): BBPosHardware? = BBPosHardware.fromValue(`value`)
    }

    /**
     * Any number outside 0..13, such as 14 or -1, returns null rather than a constant, and
     * EnumAdapter then reports the value as not found.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): BBPosHardware? = when (`value`) {
      0 -> BBPOS_MODEL_NOT_SET
      1 -> CHIPPER
      2 -> WISEPAD
      3 -> WISECUBE
      4 -> WISEPOS_E
      5 -> WISEPOS_E_DEBUG
      6 -> WISEPOS_E_DEVKIT
      7 -> STRIPEM
      8 -> STRIPE_S
      9 -> WISEPOSPLUS
      10 -> SHOPIFY_ETNA
      11 -> SHOPIFY_ETNA_DEBUG
      12 -> S7
      13 -> S7_DEBUG
      else -> null
    }
  }
}
