/*
 * Maps a proto3 enum for a surcharge consent collection setting to wire integers 0 to 2, with 0 as
 * the invalid default. ADAPTER decodes integers through fromValue.
 */
package com.stripe.proto.terminal.terminal.pub.common.server_driven_integration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class SurchargeConsentCollection(override val `value`: Int) : WireEnum {
  SURCHARGE_CONSENT_COLLECTION_INVALID(0),
  DISABLED(1),
  ENABLED(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SurchargeConsentCollection> = object :
        EnumAdapter<SurchargeConsentCollection>(
      SurchargeConsentCollection::class, 
      Syntax.PROTO_3, 
      SURCHARGE_CONSENT_COLLECTION_INVALID
    ) {
      override fun fromValue(`value`: Int): SurchargeConsentCollection? =
          SurchargeConsentCollection.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): SurchargeConsentCollection? = when (value) {
      0 -> SURCHARGE_CONSENT_COLLECTION_INVALID
      1 -> DISABLED
      2 -> ENABLED
      else -> null
    }
  }
}
