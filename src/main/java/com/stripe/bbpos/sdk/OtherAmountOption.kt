/*
 * Maps the wire integers 0, 1 and 2 to three enum constants. The companion EnumAdapter resolves
 * numbers through fromValue and is given the zero constant as its proto3 default.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class OtherAmountOption(
  override val `value`: Int,
) : WireEnum {
  OTHER_AMOUNT_OPTION_UNKNOWN(0),
  CURRENCY(1),
  PERCENTAGE(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OtherAmountOption> = object : EnumAdapter<OtherAmountOption>(
        OtherAmountOption::class, 
        Syntax.PROTO_3, 
        OTHER_AMOUNT_OPTION_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): OtherAmountOption? = OtherAmountOption.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): OtherAmountOption? = when (value) {
      0 -> OTHER_AMOUNT_OPTION_UNKNOWN
      1 -> CURRENCY
      2 -> PERCENTAGE
      else -> null
    }
  }
}
