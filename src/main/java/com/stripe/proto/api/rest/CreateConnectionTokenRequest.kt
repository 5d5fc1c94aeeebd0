/*
 * Defines a proto3 request message that declares no fields of its own and keeps only the unknown
 * fields it was decoded with. Those bytes survive a copy or rebuild and are written back
 * unchanged. The companion ADAPTER decodes by collecting every tag as unknown, sizes and encodes
 * by writing those raw bytes, and redacts by dropping them. newBuilder and Builder.build pass the
 * same bytes through.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class CreateConnectionTokenRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConnectionTokenRequest, CreateConnectionTokenRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Without this, a message rebuilt through its builder would lose the unknown fields read from
    // the wire.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConnectionTokenRequest) return false
    // Equality rests only on unknownFields because the message declares no fields, so two
    // instances with no extra bytes are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): CreateConnectionTokenRequest =
      CreateConnectionTokenRequest(unknownFields)

  override fun toString(): String = "CreateConnectionTokenRequest{}"

  public class Builder : Message.Builder<CreateConnectionTokenRequest, Builder>() {
    override fun build(): CreateConnectionTokenRequest =
        CreateConnectionTokenRequest(buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CreateConnectionTokenRequest> =
        object : ProtoAdapter<CreateConnectionTokenRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConnectionTokenRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.CreateConnectionTokenRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      override fun encodedSize(value: CreateConnectionTokenRequest): Int {
        // The encoded size is just the raw unknown-field byte count; for example, a message
        // decoded from empty input encodes to 0 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateConnectionTokenRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CreateConnectionTokenRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CreateConnectionTokenRequest {
        // Every tag read is kept as an unknown field, since no tag maps to a declared field here.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return CreateConnectionTokenRequest(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: CreateConnectionTokenRequest): CreateConnectionTokenRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
