/*
 * Defines a proto3 message that carries one boolean at tag 1, along with the Wire adapter that
 * turns it into bytes and back. The encoder writes tag 1 only when the value is true, so false and
 * a missing field give the same bytes and both decode to false. Any tag other than 1 is kept as
 * unknown-field bytes and written out again, so it survives a decode then encode. The builder,
 * copy and redact all return new instances and never change an existing one.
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

class SetSystemSettingsBooleanRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY
  )
  val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetSystemSettingsBooleanRequest, SetSystemSettingsBooleanRequest.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetSystemSettingsBooleanRequest) return false
    // Unknown fields count toward equality, so two requests with the same value_ but different
    // extra bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means not yet computed, so a hash that really is
    // 0 is worked out again on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """value_=$value_"""
    return result.joinToString(prefix = "SetSystemSettingsBooleanRequest{", separator = ", ",
        postfix = "}")
  }

  fun copy(value_: Boolean = this.value_, unknownFields: ByteString = this.unknownFields):
      SetSystemSettingsBooleanRequest = SetSystemSettingsBooleanRequest(value_, unknownFields)

  class Builder : Message.Builder<SetSystemSettingsBooleanRequest, Builder>() {
    @JvmField
    var value_: Boolean = false

    fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    override fun build(): SetSystemSettingsBooleanRequest =
        SetSystemSettingsBooleanRequest(value_, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetSystemSettingsBooleanRequest> = object :
        ProtoAdapter<SetSystemSettingsBooleanRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetSystemSettingsBooleanRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetSystemSettingsBooleanRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: SetSystemSettingsBooleanRequest): Int {
        var size = value.unknownFields.size
        // For true this adds 2 bytes: one key byte for tag 1 with varint wire type, then one byte
        // holding 1.
        if (value.value_) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetSystemSettingsBooleanRequest) {
        if (value.value_) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown fields are written first here
      // to land after tag 1, as in the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: SetSystemSettingsBooleanRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
      }

      override fun decode(reader: ProtoReader): SetSystemSettingsBooleanRequest {
        var value_: Boolean = false
        // forEachTag returns the raw bytes of every skipped tag, and if tag 1 appears more than
        // once the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetSystemSettingsBooleanRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are removed; value_ is kept because it carries no redaction mark.
      override fun redact(`value`: SetSystemSettingsBooleanRequest): SetSystemSettingsBooleanRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
