/*
 * Represents a factory-reset request with no declared fields, so any bytes read from the wire are
 * kept as unknown fields and pass unchanged through decode, builder, copy and re-encode. The
 * companion ADAPTER does all wire conversion, and equals, hashCode and the builder depend only on
 * those retained bytes.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class PerformFactoryResetRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PerformFactoryResetRequest, PerformFactoryResetRequest.Builder>(ADAPTER, unknownFields)
    {
  /**
   * Seeds the builder with the retained unknown bytes so that build() returns an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, two requests are equal only when their unknown-field bytes match
   * exactly, so any two empty requests are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PerformFactoryResetRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Fixed text; unknown-field bytes are never printed.
   */
  override fun toString(): String = "PerformFactoryResetRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PerformFactoryResetRequest =
      PerformFactoryResetRequest(unknownFields)

  public class Builder :
      Message.Builder<PerformFactoryResetRequest, Builder>() {
    override fun build(): PerformFactoryResetRequest =
        PerformFactoryResetRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PerformFactoryResetRequest> =
        object : ProtoAdapter<PerformFactoryResetRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PerformFactoryResetRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.PerformFactoryResetRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // Size is just the length of the unknown bytes: 3 unknown bytes encode to exactly 3 bytes,
      // and an empty request encodes to 0.
      override fun encodedSize(`value`: PerformFactoryResetRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PerformFactoryResetRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PerformFactoryResetRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is routed to readUnknownField, and forEachTag returns the bytes it collected,
      // which become the request's only state.
      override fun decode(reader: ProtoReader): PerformFactoryResetRequest {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return PerformFactoryResetRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping all unknown bytes leaves an empty request.
      override fun redact(`value`: PerformFactoryResetRequest): PerformFactoryResetRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
