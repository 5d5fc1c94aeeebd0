/*
 * Models an empty proto3 request message with no declared fields, so an instance carries only the
 * unknown-field bytes read off the wire and can re-encode them unchanged. The companion ADAPTER
 * does all encoding and decoding. The Builder and copy produce new instances from those bytes.
 * Equality, hashing and encoded size all reduce to the same bytes.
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

class GenerateRegistrationCodeRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GenerateRegistrationCodeRequest, GenerateRegistrationCodeRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts with this message's unknown bytes, so calling build() on an unchanged
   * builder yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * With no declared fields, two requests are equal exactly when their unknown-field bytes match,
   * so any two instances built with defaults are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenerateRegistrationCodeRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GenerateRegistrationCodeRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GenerateRegistrationCodeRequest =
      GenerateRegistrationCodeRequest(unknownFields)

  class Builder : Message.Builder<GenerateRegistrationCodeRequest, Builder>() {
    override fun build(): GenerateRegistrationCodeRequest =
        GenerateRegistrationCodeRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GenerateRegistrationCodeRequest> = object : ProtoAdapter<GenerateRegistrationCodeRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      GenerateRegistrationCodeRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GenerateRegistrationCodeRequest",
      Syntax.PROTO_3,
      null,
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // The size is only the unknown-byte count; for example, an instance made with defaults has
      // size 0 and encodes to zero bytes.
      override fun encodedSize(value: GenerateRegistrationCodeRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GenerateRegistrationCodeRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GenerateRegistrationCodeRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is read as unknown and kept in order, so fields from a newer schema survive a
      // decode followed by an encode.
      override fun decode(reader: ProtoReader): GenerateRegistrationCodeRequest {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GenerateRegistrationCodeRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, leaving an instance that encodes to nothing.
      override fun redact(value: GenerateRegistrationCodeRequest): GenerateRegistrationCodeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
