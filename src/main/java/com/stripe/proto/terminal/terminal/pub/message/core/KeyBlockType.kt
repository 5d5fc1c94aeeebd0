/*
 * Defines a proto3 enum with wire numbers 0 to 6. ADAPTER maps numbers to constants through
 * fromValue, and 0 is the default that KeyBlockInfo leaves out when encoding.
 */
package com.stripe.proto.terminal.terminal.pub.message.core

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class KeyBlockType(
  override val `value`: Int,
) : WireEnum {
  KEY_BLOCK_TYPE_INVALID(0),
  DEK(1),
  MACK(2),
  PEK(3),
  TEK(4),
  CMACK(5),
  SPOC_MK_SR(6),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KeyBlockType> = object : EnumAdapter<KeyBlockType>(
      KeyBlockType::class,
      Syntax.PROTO_3,
      KeyBlockType.KEY_BLOCK_TYPE_INVALID
    ) {
      // If this returns null, EnumAdapter throws EnumConstantNotFoundException, which
      // KeyBlockInfo.decode catches.
      override fun fromValue(`value`: Int): KeyBlockType? = KeyBlockType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): KeyBlockType? = when (value) {
      0 -> KeyBlockType.KEY_BLOCK_TYPE_INVALID
      1 -> KeyBlockType.DEK
      2 -> KeyBlockType.MACK
      3 -> KeyBlockType.PEK
      4 -> KeyBlockType.TEK
      5 -> KeyBlockType.CMACK
      6 -> KeyBlockType.SPOC_MK_SR
      else -> null
    }
  }
}
