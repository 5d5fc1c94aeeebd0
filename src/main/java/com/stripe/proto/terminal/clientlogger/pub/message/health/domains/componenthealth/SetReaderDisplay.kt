/*
 * Names the set-reader-display checks a health report can carry, bound to their protobuf numbers
 * and read and written through a proto3 Wire enum adapter.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class SetReaderDisplay(
  override val `value`: Int,
) : WireEnum {
  SET_READER_DISPLAY_INVALID(0),
  /**
   * / Could be error or successful.
   */
  SET_READER_DISPLAY_END_TO_END(1),
  ;

  public companion object {
    /**
     * The adapter resolves numbers with fromValue and takes SET_READER_DISPLAY_INVALID, number 0,
     * as its default.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<SetReaderDisplay> = object :
        EnumAdapter<SetReaderDisplay>(
          SetReaderDisplay::class,
          Syntax.PROTO_3,
          SET_READER_DISPLAY_INVALID
        ) {
      protected override fun fromValue(`value`: Int): SetReaderDisplay? =
          SetReaderDisplay.fromValue(value)
    }

    /**
     * 1 yields SET_READER_DISPLAY_END_TO_END; any number but 0 or 1 yields null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): SetReaderDisplay? = when (value) {
      0 -> SET_READER_DISPLAY_INVALID
      1 -> SET_READER_DISPLAY_END_TO_END
      else -> null
    }
  }
}
