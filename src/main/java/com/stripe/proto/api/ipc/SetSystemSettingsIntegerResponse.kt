/*
 * Defines a proto3 response message that holds one boolean under field tag 1, along with its
 * builder and Wire binary adapter. ADAPTER encodes and decodes it, and newBuilder, copy and
 * Builder.build carry the flag and any unrecognized field bytes between the immutable message and
 * its mutable builder. A false flag is treated as unset and produces no bytes. A response with
 * success false and no unknown fields therefore encodes to an empty payload.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * success defaults to false, the proto3 identity value, so a decoded message without tag 1 reads
 * as false.
 */
class SetSystemSettingsIntegerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetSystemSettingsIntegerResponse,
    SetSystemSettingsIntegerResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetSystemSettingsIntegerResponse) return false
    // Unknown field bytes take part in equality, so two responses with the same flag but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return success == other.success
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The 37 multiplier mixes the flag's hash into the unknown-field hash. The result is cached
      // unless it comes out as 0.
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    return result.joinToString(prefix = "SetSystemSettingsIntegerResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields) =
      SetSystemSettingsIntegerResponse(success, unknownFields)

  class Builder : Message.Builder<SetSystemSettingsIntegerResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    override fun build(): SetSystemSettingsIntegerResponse =
        SetSystemSettingsIntegerResponse(success, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetSystemSettingsIntegerResponse> = object :
        ProtoAdapter<SetSystemSettingsIntegerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetSystemSettingsIntegerResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetSystemSettingsIntegerResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(`value`: SetSystemSettingsIntegerResponse): Int {
        var size = value.unknownFields.size
        // A true flag costs two bytes, one tag byte and one varint byte. False adds nothing beyond
        // the unknown fields.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetSystemSettingsIntegerResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: SetSystemSettingsIntegerResponse) {
        // Unknown fields are written first because the reverse writer prepends, which leaves them
        // after field 1 as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): SetSystemSettingsIntegerResponse {
        var success: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last decoded value is kept. Other tags are read
            // into the unknown-field bytes.
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetSystemSettingsIntegerResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the flag and clears only the unknown fields.
      override fun redact(`value`: SetSystemSettingsIntegerResponse): SetSystemSettingsIntegerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
