/*
 * Defines an immutable proto3 request with a single boolean, value_, a mutable Builder, and a
 * companion ADAPTER for protobuf encoding and decoding. ADAPTER writes field 1 only when it is
 * true, and it keeps unrecognized tags as unknownFields so they survive being decoded and encoded
 * again. Equality and hashing cover both value_ and the preserved unknown bytes.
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
import kotlin.jvm.JvmField
import okio.ByteString

class SetAccessibilityInvertColorEnabledRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 0,
  )
  @JvmField
  val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetAccessibilityInvertColorEnabledRequest, SetAccessibilityInvertColorEnabledRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Copying the unknown bytes into the builder keeps them when the message is rebuilt.
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityInvertColorEnabledRequest) return false
    // Messages that differ only in their preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The result is cached in the base class once it is nonzero; a hash of exactly 0 is
      // recomputed on each call.
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """value_=$value_"""
    return result.joinToString(prefix = "SetAccessibilityInvertColorEnabledRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields
  ): SetAccessibilityInvertColorEnabledRequest = SetAccessibilityInvertColorEnabledRequest(value_, unknownFields)

  class Builder : Message.Builder<SetAccessibilityInvertColorEnabledRequest, Builder>() {
    @JvmField
    var value_: Boolean = false

    fun value_(value_: Boolean) = apply { this.value_ = value_ }

    override fun build(): SetAccessibilityInvertColorEnabledRequest {
      return SetAccessibilityInvertColorEnabledRequest(
        value_ = value_,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetAccessibilityInvertColorEnabledRequest> = object : ProtoAdapter<SetAccessibilityInvertColorEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetAccessibilityInvertColorEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetAccessibilityInvertColorEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: SetAccessibilityInvertColorEnabledRequest): Int {
        var size = value.unknownFields.size
        // A false value is not written, so a default request with no unknown fields encodes to 0
        // bytes, while value_=true adds 2 bytes (tag plus one-byte varint).
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetAccessibilityInvertColorEnabledRequest) {
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SetAccessibilityInvertColorEnabledRequest) {
        // The reverse writer builds output from the end, so writing unknowns first puts them after
        // field 1, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value_)
      }

      override fun decode(reader: ProtoReader): SetAccessibilityInvertColorEnabledRequest {
        var value_: Boolean = false
        // A missing tag 1 leaves value_ false; if tag 1 repeats, the last value wins, and all
        // other tags are kept as unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityInvertColorEnabledRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction removes only the unknown bytes, and value_ is kept.
      override fun redact(value: SetAccessibilityInvertColorEnabledRequest): SetAccessibilityInvertColorEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder, so value_ stays false unless the lambda sets it.
     */
    fun build(body: Builder.() -> Unit): SetAccessibilityInvertColorEnabledRequest = Builder().apply(body).build()
  }
}
