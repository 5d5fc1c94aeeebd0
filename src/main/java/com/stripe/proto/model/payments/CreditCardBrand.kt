/*
 * Defines card brands as protobuf enum constants, each carrying an integer wire value, plus an
 * adapter that encodes and decodes them. Decoding goes through fromValue, which maps known
 * integers back to constants.
 */
package com.stripe.proto.model.payments

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

public enum class CreditCardBrand(
    override val `value`: Int,
) : WireEnum {
  /**
   * Value 0 is the proto3 default and is passed to the adapter as its default constant.
   */
  INVALID_CARD_BRAND(0),
  DEFAULT(1),
  VISA(2),
  MASTERCARD(3),
  AMERICAN_EXPRESS(4),
  DISCOVER(5),
  JCB(6),
  DINERS(7),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreditCardBrand> = object : EnumAdapter<CreditCardBrand>(
        CreditCardBrand::class,
        Syntax.PROTO_3,
        INVALID_CARD_BRAND
    ) {
      // Routes decoding through the companion's fromValue, so a wire value such as 8 yields null
      // rather than a brand.
      override fun fromValue(`value`: Int): CreditCardBrand? = CreditCardBrand.fromValue(value)
    }

    /** Maps a wire value to its brand, or null for an unknown value. */
    @JvmStatic
    public fun fromValue(`value`: Int): CreditCardBrand? = when (`value`) {
      0 -> INVALID_CARD_BRAND
      1 -> DEFAULT
      2 -> VISA
      3 -> MASTERCARD
      4 -> AMERICAN_EXPRESS
      5 -> DISCOVER
      6 -> JCB
      7 -> DINERS
      else -> null
    }
  }
}
