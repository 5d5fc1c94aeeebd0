/*
 * Defines a protobuf request message that declares no fields and holds only the raw bytes of
 * fields it does not recognise. Its companion ADAPTER decodes bytes into an instance, encodes it
 * in either writer direction and computes its encoded size. The builder and copy pass those
 * unknown bytes through, so they survive a decode and re-encode.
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

class GetSystemSettingsStringRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetSystemSettingsStringRequest, GetSystemSettingsStringRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies the current unknown bytes into the new builder, so building it unchanged gives back an
   * equal request.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Only the unknown bytes are compared, since the message has no declared fields to check.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetSystemSettingsStringRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no content, so two requests carrying different unknown bytes still print alike.
   */
  override fun toString(): String = "GetSystemSettingsStringRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetSystemSettingsStringRequest =
      GetSystemSettingsStringRequest(unknownFields)

  class Builder : Message.Builder<GetSystemSettingsStringRequest, Builder>() {
    override fun build(): GetSystemSettingsStringRequest =
        GetSystemSettingsStringRequest(buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<GetSystemSettingsStringRequest> = object :
        ProtoAdapter<GetSystemSettingsStringRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetSystemSettingsStringRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetSystemSettingsStringRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // Equals the unknown byte count, since nothing else is written; an empty request sizes to 0.
      override fun encodedSize(value: GetSystemSettingsStringRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetSystemSettingsStringRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetSystemSettingsStringRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // Reads until nextTag returns -1, storing each tag as an unknown field;
      // endMessageAndGetUnknownFields(token) closes the message and gives the collected bytes.
      override fun decode(reader: ProtoReader): GetSystemSettingsStringRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) {
            break
          }
          reader.readUnknownField(tag)
        }
        return GetSystemSettingsStringRequest(
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Returns a copy with the unknown bytes cleared, which equals a request built with no
      // arguments.
      override fun redact(value: GetSystemSettingsStringRequest): GetSystemSettingsStringRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
