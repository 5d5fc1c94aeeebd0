/*
 * Carries one 32-bit integer brightness value in a request and converts it to and from protobuf
 * wire bytes. The field is value_ in Kotlin but is declared as value in the schema. Size
 * calculation, encoding and decoding live in the companion ADAPTER. Builder, copy and newBuilder
 * create fresh immutable instances while carrying unrecognised tags along in unknownFields.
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
 * The request to set the brightness level.
 */
class SetBrightnessLevelRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        declaredName = "value",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    @JvmField
    val value_: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetBrightnessLevelRequest, SetBrightnessLevelRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies value_ and the raw unknown bytes, so calling build on the returned Builder yields an
   * equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the unknown bytes before value_, and a mismatch in either makes the messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetBrightnessLevelRequest) return false
    if (unknownFields != other.unknownFields) return false
    return value_ == other.value_
  }

  /**
   * The hash is memoised in the inherited field, with zero treated as not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + value_.hashCode()
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """value_=$value_"""
    return result.joinToString(prefix = "SetBrightnessLevelRequest{", separator = ", ", postfix = "}")
  }

  fun copy(value_: Int = this.value_, unknownFields: ByteString = this.unknownFields):
      SetBrightnessLevelRequest = SetBrightnessLevelRequest(value_, unknownFields)

  class Builder : Message.Builder<SetBrightnessLevelRequest, Builder>() {
    @JvmField
    var value_: Int = 0

    fun value_(value_: Int): Builder {
      this.value_ = value_
      return this
    }

    override fun build(): SetBrightnessLevelRequest = SetBrightnessLevelRequest(value_,
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetBrightnessLevelRequest> = object : ProtoAdapter<SetBrightnessLevelRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SetBrightnessLevelRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.SetBrightnessLevelRequest",
      Syntax.PROTO_3,
      null,
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // A zero value adds no bytes. Otherwise it adds one key byte plus a varint: 50 takes one
      // varint byte for a total of 2, and 200 takes two for 3. Any negative value is sign-extended
      // to a ten-byte varint, 11 bytes in all.
      override fun encodedSize(`value`: SetBrightnessLevelRequest): Int {
        var size = value.unknownFields.size
        if (value.value_ != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetBrightnessLevelRequest) {
        if (value.value_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer prepends, which places them
      // after field 1 in the output.
      override fun encode(writer: ReverseProtoWriter, `value`: SetBrightnessLevelRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.value_)
      }

      // A missing tag 1 leaves value_ at 0, which is indistinguishable from an explicit 0 since 0
      // is never encoded.
      override fun decode(reader: ProtoReader): SetBrightnessLevelRequest {
        var value_: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetBrightnessLevelRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields and keeps value_ as is.
      override fun redact(`value`: SetBrightnessLevelRequest): SetBrightnessLevelRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Example: build { value_ = 80 } sets the field on a new Builder and returns the built
     * request.
     */
    inline fun build(body: Builder.() -> Unit): SetBrightnessLevelRequest = Builder().apply(body).build()
  }
}
