/*
 * Maps the integer codes of a proto3 contactless online PIN setting to enum constants and back,
 * and supplies the Wire adapter that encodes and decodes them.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class ContactlessOnlinePinOption(override val `value`: Int) : WireEnum {
  CONTACTLESS_ONLINE_PIN_OPTION_UNKNOWN(0),
  DISABLED(1),
  ENABLED(2),
  ;

  companion object {
    /**
     * The third argument makes the UNKNOWN constant (code 0) the proto3 default value.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ContactlessOnlinePinOption> = object :
        EnumAdapter<ContactlessOnlinePinOption>(
      ContactlessOnlinePinOption::class,
      Syntax.PROTO_3,
      CONTACTLESS_ONLINE_PIN_OPTION_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): ContactlessOnlinePinOption? =
          ContactlessOnlinePinOption.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ContactlessOnlinePinOption? = when (value) {
      0 -> CONTACTLESS_ONLINE_PIN_OPTION_UNKNOWN
      1 -> DISABLED
      2 -> ENABLED
      else -> null
    }
  }
}
