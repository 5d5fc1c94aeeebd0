/*
 * Maps the two wire numbers of a gift card result to enum constants and back, through ADAPTER,
 * which decodes by calling fromValue.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Whether a gift card operation succeeded. FAILED is the proto3 default.
 */
enum class GiftCardStatus(
  override val value: Int
) : WireEnum {
  FAILED(0),
  SUCCEEDED(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GiftCardStatus> = object : EnumAdapter<GiftCardStatus>(
      GiftCardStatus::class,
      Syntax.PROTO_3,
      FAILED
    ) {
      override fun fromValue(value: Int): GiftCardStatus? = GiftCardStatus.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): GiftCardStatus? = when (value) {
      0 -> FAILED
      1 -> SUCCEEDED
      else -> null
    }
  }
}
