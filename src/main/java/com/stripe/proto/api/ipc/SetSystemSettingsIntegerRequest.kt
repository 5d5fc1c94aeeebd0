/*
 * Defines a proto3 message that carries one 32-bit integer under field tag 1, along with its Wire
 * builder and binary adapter. The companion ADAPTER serializes and parses the message. newBuilder,
 * copy and Builder.build move the integer and any unrecognized field bytes between immutable
 * instances and the mutable builder. Unknown fields read during decode are kept and written back
 * on encode, so extra bytes survive a round trip.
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
 * Kotlin names the field value_ while declaredName keeps the schema name value. OMIT_IDENTITY
 * makes 0 count as absent, so it is never written.
 */
class SetSystemSettingsIntegerRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
  )
  val value_: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetSystemSettingsIntegerRequest, SetSystemSettingsIntegerRequest.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetSystemSettingsIntegerRequest) return false
    if (unknownFields != other.unknownFields) return false
    return value_ == other.value_
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // combined hash that is itself 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """value_=$value_"""
    return result.joinToString(prefix = "SetSystemSettingsIntegerRequest{", separator = ", ",
        postfix = "}")
  }

  fun copy(value_: Int = this.value_, unknownFields: ByteString = this.unknownFields) =
      SetSystemSettingsIntegerRequest(value_, unknownFields)

  class Builder : Message.Builder<SetSystemSettingsIntegerRequest, Builder>() {
    @JvmField
    var value_: Int = 0

    fun value_(value_: Int): Builder {
      this.value_ = value_
      return this
    }

    override fun build(): SetSystemSettingsIntegerRequest =
        SetSystemSettingsIntegerRequest(value_, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetSystemSettingsIntegerRequest> = object :
        ProtoAdapter<SetSystemSettingsIntegerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetSystemSettingsIntegerRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetSystemSettingsIntegerRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(`value`: SetSystemSettingsIntegerRequest): Int {
        var size = value.unknownFields.size
        // Zero adds nothing, matching encode. For example, value_ 5 adds one tag byte plus one
        // varint byte, while a negative int32 such as -1 needs a ten-byte varint and adds eleven.
        if (value.value_ != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetSystemSettingsIntegerRequest) {
        if (value.value_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: SetSystemSettingsIntegerRequest) {
        // The reverse writer fills its buffer from the end, so writing unknown fields first places
        // them after field 1 in the output, the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.value_)
      }

      override fun decode(reader: ProtoReader): SetSystemSettingsIntegerRequest {
        var value_: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last one on the wire wins. Any
            // other tag is kept as an unknown field.
            1 -> value_ = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetSystemSettingsIntegerRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields and leaves the integer as it is.
      override fun redact(`value`: SetSystemSettingsIntegerRequest): SetSystemSettingsIntegerRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
