/*
 * Defines a protobuf message with no declared fields, so its only content is the unknown-field
 * bytes kept from decoding. The companion ADAPTER reads every field into those bytes and writes
 * them back unchanged, so the data survives a decode and re-encode. Builder, copy and redact all
 * rebuild the message from those bytes alone.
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

class GetSystemSettingsBooleanRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSystemSettingsBooleanRequest, GetSystemSettingsBooleanRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Seeding the builder with the current unknown fields means build() returns a message equal to
   * this one.
   */
  override fun newBuilder(): Builder = Builder().also { it.addUnknownFields(unknownFields) }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSystemSettingsBooleanRequest) return false
    // With no declared fields, two requests are equal only when their unknown-field bytes match,
    // which keeps equality consistent with hashCode.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()


  override fun toString(): String = "GetSystemSettingsBooleanRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetSystemSettingsBooleanRequest =
      GetSystemSettingsBooleanRequest(unknownFields)

  class Builder : Message.Builder<GetSystemSettingsBooleanRequest, Builder>() {
    override fun build(): GetSystemSettingsBooleanRequest =
        GetSystemSettingsBooleanRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetSystemSettingsBooleanRequest> = object :
        ProtoAdapter<GetSystemSettingsBooleanRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSystemSettingsBooleanRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetSystemSettingsBooleanRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetSystemSettingsBooleanRequest): Int {
        // The size is just the length of the unknown-field bytes; for example, 3 kept bytes give
        // 3.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetSystemSettingsBooleanRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, but a single byte write gives the same
      // output as the forward writer.
      override fun encode(writer: ReverseProtoWriter, value: GetSystemSettingsBooleanRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetSystemSettingsBooleanRequest {
        // Every tag read is stored as an unknown field, since no field numbers are recognised.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetSystemSettingsBooleanRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown fields, so the result is always an empty message.
      override fun redact(value: GetSystemSettingsBooleanRequest): GetSystemSettingsBooleanRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
