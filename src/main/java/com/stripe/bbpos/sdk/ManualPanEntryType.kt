/*
 * Defines the wire enum for the kind of manual card number entry the reader asks for. Only the
 * constant 0 exists, and the adapter decodes through fromValue.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The kind of manual card number entry that the reader asks for. MANUAL_PAN_ENTRY_TYPE_UNKNOWN is the proto3 default.
 */
enum class ManualPanEntryType(
  override val value: Int
) : WireEnum {
  MANUAL_PAN_ENTRY_TYPE_UNKNOWN(0);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ManualPanEntryType> = object : EnumAdapter<ManualPanEntryType>(
      ManualPanEntryType::class,
      Syntax.PROTO_3,
      MANUAL_PAN_ENTRY_TYPE_UNKNOWN
    ) {
      override fun fromValue(value: Int): ManualPanEntryType? = ManualPanEntryType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): ManualPanEntryType? = when (value) {
      // Any other value, for example 3, gives null, because the enum defines no further constant.
      0 -> MANUAL_PAN_ENTRY_TYPE_UNKNOWN
      else -> null
    }
  }
}
