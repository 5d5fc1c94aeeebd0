/*
 * Defines a protobuf message with no declared fields, so its whole state is the unknown bytes. The
 * companion ADAPTER reads those bytes tag by tag on decode and writes them back verbatim on
 * encode, so data from a fuller schema round-trips. newBuilder, copy and Builder.build pass the
 * bytes along. equals and the cached hashCode compare only those bytes, while toString never shows
 * them.
 */
package com.stripe.proto.api.rest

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

// A phone or tablet used as a reader (commercial off-the-shelf), as the REST API describes it.
public class ApiCOTSHardware(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiCOTSHardware, ApiCOTSHardware.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with this message's unknown bytes, so calling build() on it gives a message
   * equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiCOTSHardware) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is computed once and stored in the inherited hashCode field. A stored 0 is read as
   * not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "ApiCOTSHardware{", separator = ", ", postfix = "}")
  }

  public fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): ApiCOTSHardware = ApiCOTSHardware(unknownFields)

  public class Builder : Message.Builder<ApiCOTSHardware, Builder>() {
    override fun build(): ApiCOTSHardware = ApiCOTSHardware(
      unknownFields = buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApiCOTSHardware> = object : ProtoAdapter<ApiCOTSHardware>(
      FieldEncoding.LENGTH_DELIMITED,
      ApiCOTSHardware::class,
      "type.googleapis.com/com.stripe.proto.api.rest.ApiCOTSHardware",
      Syntax.PROTO_3,
      null,
      null
    ) {
      // The size equals the unknown byte count. For example, a message holding 5 unknown bytes
      // reports 5, and a freshly constructed one reports 0.
      override fun encodedSize(`value`: ApiCOTSHardware): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ApiCOTSHardware) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer gets the same single write, because there are no tagged fields to order
      // around the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: ApiCOTSHardware) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ApiCOTSHardware {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiCOTSHardware(
          unknownFields = unknownFields,
        )
      }

      // Redacting leaves nothing, because the unknown bytes are all the message has.
      override fun redact(`value`: ApiCOTSHardware): ApiCOTSHardware = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
