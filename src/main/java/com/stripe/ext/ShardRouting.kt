/*
 * Defines a Wire proto2 enum for shard routing, with wire values 0 to 3. The adapter decodes
 * through fromValue, so other numbers yield null.
 */
package com.stripe.ext

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class ShardRouting(
  public override val `value`: Int,
) : WireEnum {
  ANY(0),
  DEFAULT_SHARD(1),
  ID(2),
  CUSTOM(3),
  ;

  public companion object {
    /**
     * ANY, with value 0, is passed as the identity constant to the adapter.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ShardRouting> = object : EnumAdapter<ShardRouting>(
      ShardRouting::class,
      Syntax.PROTO_2,
      ANY
    ) {
      public override fun fromValue(`value`: Int): ShardRouting? = ShardRouting.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ShardRouting? = when (value) {
      0 -> ANY
      1 -> DEFAULT_SHARD
      2 -> ID
      3 -> CUSTOM
      else -> null
    }
  }
}
