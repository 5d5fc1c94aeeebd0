/*
 * Maps the integer codes of a proto3 contactless status tone to enum constants and back, and
 * supplies the Wire adapter that encodes and decodes them.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class ContactlessStatusTone(override val `value`: Int) : WireEnum {
  CONTACTLESS_STATUS_TONE_UNKNOWN(0),
  SUCCESS(1),
  ALERT(2),
  ;

  companion object {
    /**
     * The UNKNOWN constant (code 0) is passed as the proto3 default value.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ContactlessStatusTone> = object : EnumAdapter<ContactlessStatusTone>(
      ContactlessStatusTone::class,
      Syntax.PROTO_3,
      CONTACTLESS_STATUS_TONE_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): ContactlessStatusTone? =
          ContactlessStatusTone.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ContactlessStatusTone? = when (value) {
      0 -> CONTACTLESS_STATUS_TONE_UNKNOWN
      1 -> SUCCESS
      2 -> ALERT
      else -> null
    }
  }
}
