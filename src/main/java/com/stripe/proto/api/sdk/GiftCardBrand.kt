package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Brand of the gift card that a gift card operation request names.
 * GIFT_CARD_BRAND_INVALID is the identity value that a proto3 field takes when it is absent.
 */
enum class GiftCardBrand(
  override val value: Int
) : WireEnum {
  GIFT_CARD_BRAND_INVALID(0);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardBrand> = object : EnumAdapter<GiftCardBrand>(
      GiftCardBrand::class,
      Syntax.PROTO_3,
      GIFT_CARD_BRAND_INVALID
    ) {
      override fun fromValue(value: Int): GiftCardBrand? = GiftCardBrand.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): GiftCardBrand? = when (value) {
      0 -> GIFT_CARD_BRAND_INVALID
      else -> null
    }
  }
}
