/*
 * Represents an empty proto3 request with no declared fields. An instance holds only unknown-field
 * bytes, which the companion ADAPTER reads and writes verbatim. Builder, copy, equals and hashCode
 * all work on those bytes alone, and toString prints no content.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class GetColorFilterRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetColorFilterRequest, GetColorFilterRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeding the builder with the unknown bytes makes build() on an untouched builder return an
   * equal request.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetColorFilterRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached; it is the hash of the unknown bytes, so equal requests hash alike.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GetColorFilterRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetColorFilterRequest =
      GetColorFilterRequest(unknownFields)

  class Builder : Message.Builder<GetColorFilterRequest, Builder>() {
    override fun build(): GetColorFilterRequest = GetColorFilterRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetColorFilterRequest> = object : ProtoAdapter<GetColorFilterRequest>(
      FieldEncoding.LENGTH_DELIMITED, GetColorFilterRequest::class,
          "type.googleapis.com/com.stripe.proto.api.ipc.GetColorFilterRequest", Syntax.PROTO_3, null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // An instance made with defaults reports size 0 and writes nothing.
      override fun encodedSize(value: GetColorFilterRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetColorFilterRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With only one block to write, the reverse writer produces the same bytes as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: GetColorFilterRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Each incoming tag is stored as an unknown field, in order, so re-encoding returns the same
      // bytes.
      override fun decode(reader: ProtoReader): GetColorFilterRequest {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetColorFilterRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves an empty request equal to one built with defaults.
      override fun redact(value: GetColorFilterRequest): GetColorFilterRequest = value.copy(unknownFields =
          ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
