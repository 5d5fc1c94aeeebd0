/*
 * Declares a proto3 enum with a single constant at wire value 0, and a Wire adapter whose lookups
 * all go through fromValue.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The kind of internet connection that a device uses. UNKNOWN is the proto3 default.
 */
enum class InternetConnectionSource(
  override val value: Int
) : WireEnum {
  UNKNOWN(0);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<InternetConnectionSource> = object : EnumAdapter<InternetConnectionSource>(
      InternetConnectionSource::class,
      Syntax.PROTO_3,
      UNKNOWN
    ) {
      override fun fromValue(value: Int): InternetConnectionSource? = InternetConnectionSource.fromValue(value)
    }

    /**
     * Every nonzero number, such as 1, maps to null, so the adapter treats it as unrecognised
     * instead of falling back to UNKNOWN.
     */
    @JvmStatic
    fun fromValue(value: Int): InternetConnectionSource? = when (value) {
      0 -> UNKNOWN
      else -> null
    }
  }
}
