/*
 * Maps the wire numbers 0 and 1 to the automatic and manual constants. ADAPTER converts between
 * them through fromValue, with automatic as the proto3 default.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

public enum class Method(
  override val `value`: Int,
) : WireEnum {
  automatic(0),
  manual(1);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Method> = object : EnumAdapter<Method>(
      Method::class,
      Syntax.PROTO_3,
      automatic
    ) {
      override fun fromValue(`value`: Int): Method? = Method.fromValue(`value`)
    }

    /**
     * Any number other than 0 or 1 yields null; for example 2 gives null rather than a constant.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): Method? = when (`value`) {
      0 -> automatic
      1 -> manual
      else -> null
    }
  }
}
