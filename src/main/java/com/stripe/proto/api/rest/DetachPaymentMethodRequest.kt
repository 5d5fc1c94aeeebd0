/*
 * Holds a proto3 request with one optional id, stored on the wire as a StringValue wrapper under
 * tag 1 so that an absent id differs from an empty string. Instances are immutable, and newBuilder
 * and copy produce changed versions. The companion ADAPTER handles sizing, forward and reverse
 * encoding, decoding and redaction. Tags other than 1 are kept in unknownFields, so decoding and
 * then encoding writes them back out.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

public class DetachPaymentMethodRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE"
  )
  @JvmField
  public val id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DetachPaymentMethodRequest, DetachPaymentMethodRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DetachPaymentMethodRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, where 0 means not yet computed, so a hash that works
    // out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null id is left out, which gives DetachPaymentMethodRequest{}.
    if (id != null) result += """id=$id"""
    return result.joinToString(prefix = "DetachPaymentMethodRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(id: String? = this.id, unknownFields: ByteString = this.unknownFields):
      DetachPaymentMethodRequest = DetachPaymentMethodRequest(id, unknownFields)

  public class Builder : Message.Builder<DetachPaymentMethodRequest, Builder>() {
    @JvmField
    public var id: String? = null

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public override fun build(): DetachPaymentMethodRequest = DetachPaymentMethodRequest(
      id = id,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DetachPaymentMethodRequest> = object : ProtoAdapter<DetachPaymentMethodRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DetachPaymentMethodRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.DetachPaymentMethodRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      override fun encodedSize(value: DetachPaymentMethodRequest): Int {
        var size = value.unknownFields.size
        // STRING_VALUE counts nothing for a null id, so a request with no id has a size equal to
        // its unknown bytes alone.
        size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DetachPaymentMethodRequest) {
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: DetachPaymentMethodRequest) {
        // The reverse writer fills its buffer from the end, so these steps run opposite to the
        // forward encode and the bytes still come out in the same order.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): DetachPaymentMethodRequest {
        var id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DetachPaymentMethodRequest(
          id = id,
          unknownFields = unknownFields
        )
      }

      // Redacting keeps id only as whatever STRING_VALUE.redact returns and drops all unknown
      // fields.
      override fun redact(value: DetachPaymentMethodRequest): DetachPaymentMethodRequest =
          value.copy(
        id = value.id?.let { ProtoAdapter.STRING_VALUE.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
