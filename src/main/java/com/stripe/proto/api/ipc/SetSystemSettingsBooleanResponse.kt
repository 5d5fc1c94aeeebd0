/*
 * Defines the proto3 reply message, which holds one boolean success flag at tag 1, and its Wire
 * adapter. When success is false, no field bytes are written, so a reply with nothing set decodes
 * as false. Tags the decoder does not know are held as unknown-field bytes, count toward equality
 * and hashing, and are written back after the known field. newBuilder copies both the flag and
 * those bytes into a Builder, and build puts them back together.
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

class SetSystemSettingsBooleanResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetSystemSettingsBooleanResponse, SetSystemSettingsBooleanResponse.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetSystemSettingsBooleanResponse) return false
    // Replies that differ only in their preserved unknown bytes compare as unequal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is stored in super.hashCode after the first call, so later calls skip the math
    // unless the stored value is 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The flag's Boolean hash is mixed into the unknown-field hash with the multiplier 37.
      result = result * 37 + success.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    return result.joinToString(prefix = "SetSystemSettingsBooleanResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SetSystemSettingsBooleanResponse = SetSystemSettingsBooleanResponse(success, unknownFields)

  class Builder : Message.Builder<SetSystemSettingsBooleanResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    override fun build(): SetSystemSettingsBooleanResponse =
        SetSystemSettingsBooleanResponse(success, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetSystemSettingsBooleanResponse> = object :
        ProtoAdapter<SetSystemSettingsBooleanResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetSystemSettingsBooleanResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetSystemSettingsBooleanResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: SetSystemSettingsBooleanResponse): Int {
        var size = value.unknownFields.size
        // A true flag adds exactly 2 bytes, one key byte for tag 1 and one varint byte for the
        // value.
        if (value.success) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetSystemSettingsBooleanResponse) {
        if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      // Because this writer fills back to front, writing unknown bytes first still places them
      // after tag 1 in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: SetSystemSettingsBooleanResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): SetSystemSettingsBooleanResponse {
        var success: Boolean = false
        // Each tag other than 1 is skipped into the returned unknown bytes, and a repeated tag 1
        // keeps only its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetSystemSettingsBooleanResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps success and drops only the unknown bytes.
      override fun redact(`value`: SetSystemSettingsBooleanResponse): SetSystemSettingsBooleanResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
