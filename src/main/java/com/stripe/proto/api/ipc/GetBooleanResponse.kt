/*
 * Defines a reply message holding two booleans, success and value_, plus any unknown-field bytes.
 * ADAPTER reads and writes the wire form and leaves out any field that is false. Decode fills in
 * false for any absent tag, so an omitted field and a false one cannot be told apart. Builder
 * holds mutable copies of both fields and build turns them into an immutable message, while
 * newBuilder goes the other way.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString
import okio.ByteString.Companion.EMPTY

/**
 * Field value_ is tag 2 and is declared as value in the schema; both fields default to false,
 * which is the value left off the wire.
 */
class GetBooleanResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 1
  )
  @JvmField
  val value_: Boolean = false,
  unknownFields: ByteString = EMPTY
) : Message<GetBooleanResponse, GetBooleanResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the unknown bytes as well as both booleans, so two replies with the same fields but
   * different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBooleanResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The hash is cached in super.hashCode, with 0 meaning not yet computed, so a result that itself
   * comes out 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Unknown bytes are left out of the text, so two unequal replies can print the same.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "GetBooleanResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields
  ): GetBooleanResponse = GetBooleanResponse(success, value_, unknownFields)

  class Builder : Message.Builder<GetBooleanResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    @JvmField
    var value_: Boolean = false

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    override fun build(): GetBooleanResponse = GetBooleanResponse(
      success = success,
      value_ = value_,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetBooleanResponse> = object :
        ProtoAdapter<GetBooleanResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetBooleanResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetBooleanResponse", 
      PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // Each true field costs two bytes, one for the tag and one for the varint value. So success
      // true and value_ false gives the unknown byte count plus 2, and both true gives plus 4.
      override fun encodedSize(`value`: GetBooleanResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetBooleanResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the back, so writing unknown bytes, then tag 2, then
      // tag 1 yields the same byte order as the forward encode: tag 1, tag 2, then the unknown
      // bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: GetBooleanResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // Fields start at false, so a missing tag decodes as false; if a tag appears more than once,
      // the last value read wins.
      override fun decode(reader: ProtoReader): GetBooleanResponse {
        var success: Boolean = false
        var value_: Boolean = false
        var unknownFields: ByteString = ByteString.EMPTY
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        unknownFields = reader.endMessageAndGetUnknownFields(token)
        return GetBooleanResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps both booleans and discards only the unknown bytes.
      override fun redact(`value`: GetBooleanResponse): GetBooleanResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    inline fun build(body: Builder.() -> Unit): GetBooleanResponse = Builder().apply(body).build()
  }
}
