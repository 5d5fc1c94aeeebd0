/*
 * Holds a proto3 message with two booleans, success and value, and converts it to and from the
 * protobuf wire format through the Wire library. Instances are immutable. Changes go through copy,
 * or through newBuilder, which seeds a mutable Builder whose build makes a fresh message. The
 * companion ADAPTER handles encoding, sizing, decoding and redaction, and is passed to the Message
 * base class so serialization runs through it. A false flag is never written, so a default message
 * encodes to its unknown fields alone.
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

class GetAccessibilityMagnificationEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAccessibilityMagnificationEnabledResponse, GetAccessibilityMagnificationEnabledResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    // Carries over unrecognized tag bytes so that a rebuilt message encodes them again unchanged.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccessibilityMagnificationEnabledResponse) return false
    // Unknown fields count toward equality, so two messages with the same booleans but different
    // retained bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash here, and zero means not yet computed; a message whose real
    // hash is zero is recomputed on each call. With unknown-field hash h, success true and value
    // false, the result is (h*37 + 1231)*37 + 1237.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "success=$success"
    // Prints the Kotlin name value_ rather than the proto name value, and leaves unknown fields
    // out.
    result += "value_=$value_"
    return result.joinToString(prefix = "GetAccessibilityMagnificationEnabledResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetAccessibilityMagnificationEnabledResponse = GetAccessibilityMagnificationEnabledResponse(success,
      value_, unknownFields)

  class Builder : Message.Builder<GetAccessibilityMagnificationEnabledResponse, Builder>() {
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

    override fun build(): GetAccessibilityMagnificationEnabledResponse = GetAccessibilityMagnificationEnabledResponse(
        success = success,
        value_ = value_,
        unknownFields = buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetAccessibilityMagnificationEnabledResponse> = object :
        ProtoAdapter<GetAccessibilityMagnificationEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccessibilityMagnificationEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetAccessibilityMagnificationEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetAccessibilityMagnificationEnabledResponse): Int {
        var size = value.unknownFields.size
        // Proto3 omits default values: false adds nothing, and true adds one tag byte plus one
        // varint byte. With both flags true and empty unknown fields the size is 4.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetAccessibilityMagnificationEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        // Unknown fields go after the known ones, so re-encoding a decoded message keeps that
        // order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetAccessibilityMagnificationEnabledResponse) {
        // The reverse writer fills its buffer from the end backward, so the steps run in reverse
        // to yield the same bytes as the forward encode: field 1, field 2, then unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetAccessibilityMagnificationEnabledResponse {
        // Starting from the proto3 defaults means a tag missing from the input leaves its field
        // false.
        var success: Boolean = false
        var value_: Boolean = false
        // forEachTag returns the bytes of every tag handed to readUnknownField. If tag 1 or 2
        // appears twice, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAccessibilityMagnificationEnabledResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes and keeps both booleans as they are.
      override fun redact(value: GetAccessibilityMagnificationEnabledResponse): GetAccessibilityMagnificationEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs body against a fresh Builder, so any field the body does not set stays false.
     */
    fun build(body: Builder.() -> Unit): GetAccessibilityMagnificationEnabledResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
