package com.stripe.bbpos.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The ways in which the reader waits for a card: swiped, inserted, tapped, or any mix of them. CHECK_CARD_MODE_UNKNOWN is the proto3 default.
 */
enum class CheckCardMode(
  override val value: Int
) : WireEnum {
  CHECK_CARD_MODE_UNKNOWN(0),
  SWIPE(1),
  INSERT(2),
  TAP(3),
  SWIPE_OR_INSERT(4),
  SWIPE_OR_TAP(5),
  INSERT_OR_TAP(6),
  SWIPE_OR_INSERT_OR_TAP(7);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CheckCardMode> = object : EnumAdapter<CheckCardMode>(
      CheckCardMode::class,
      Syntax.PROTO_3,
      CHECK_CARD_MODE_UNKNOWN
    ) {
      override fun fromValue(value: Int): CheckCardMode? = CheckCardMode.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): CheckCardMode? = when (value) {
      0 -> CHECK_CARD_MODE_UNKNOWN
      1 -> SWIPE
      2 -> INSERT
      3 -> TAP
      4 -> SWIPE_OR_INSERT
      5 -> SWIPE_OR_TAP
      6 -> INSERT_OR_TAP
      7 -> SWIPE_OR_INSERT_OR_TAP
      else -> null
    }
  }
}
