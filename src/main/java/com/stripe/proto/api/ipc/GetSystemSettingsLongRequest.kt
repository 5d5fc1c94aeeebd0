/*
 * Defines a protobuf request message with no declared fields, whose only content is the raw bytes
 * of any fields it did not recognise. The companion ADAPTER turns bytes into an instance, writes
 * it back out and reports its size. newBuilder, Builder and copy all carry those unknown bytes
 * along, so a message that is decoded, rebuilt and re-encoded keeps them.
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

class GetSystemSettingsLongRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSystemSettingsLongRequest, GetSystemSettingsLongRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Seeds the builder with this message's unknown bytes, so calling build() on an untouched
   * builder yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, equality rests only on the unknown bytes; two instances built with no
   * arguments compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSystemSettingsLongRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The unknown bytes are left out, so every instance prints the same text whatever it carries.
   */
  override fun toString(): String = "GetSystemSettingsLongRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetSystemSettingsLongRequest =
      GetSystemSettingsLongRequest(unknownFields)

  class Builder : Message.Builder<GetSystemSettingsLongRequest, Builder>() {
    override fun build(): GetSystemSettingsLongRequest =
        GetSystemSettingsLongRequest(buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<GetSystemSettingsLongRequest> = object :
        ProtoAdapter<GetSystemSettingsLongRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSystemSettingsLongRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetSystemSettingsLongRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // The size is just the unknown byte count: an empty request encodes to 0 bytes, and one
      // carrying a 5-byte unknown field encodes to 5.
      override fun encodedSize(value: GetSystemSettingsLongRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetSystemSettingsLongRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetSystemSettingsLongRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // Each tag is kept as an unknown field, and nextTag returning -1 at the message end stops
      // the loop; endMessageAndGetUnknownFields(token) then returns the collected bytes.
      override fun decode(reader: ProtoReader): GetSystemSettingsLongRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) {
            break
          }
          reader.readUnknownField(tag)
        }
        return GetSystemSettingsLongRequest(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction drops the unknown bytes, so the result equals a request built with no arguments.
      override fun redact(value: GetSystemSettingsLongRequest): GetSystemSettingsLongRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
