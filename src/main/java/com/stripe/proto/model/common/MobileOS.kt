/*
 * Defines the proto3 enum for the mobile operating system, pairing each constant with its wire
 * number. Its adapter's identity value is UNKNOWN_OS, the zero constant.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Allows to differentiate between mobile operating systems (iOS & Android).
 */
enum class MobileOS(
  override val value: Int
) : WireEnum {
  UNKNOWN_OS(0),

  IOS(1),

  ANDROID(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MobileOS> = object : EnumAdapter<MobileOS>(
      MobileOS::class, 
      Syntax.PROTO_3, 
      UNKNOWN_OS
    ) {
      override fun fromValue(value: Int): MobileOS? = MobileOS.fromValue(value)
    }

    /**
     * Numbers outside 0 to 2, such as 3, yield null instead of a constant.
     */
    @JvmStatic
    fun fromValue(value: Int): MobileOS? = when (value) {
      0 -> UNKNOWN_OS
      1 -> IOS
      2 -> ANDROID
      else -> null
    }
  }
}
