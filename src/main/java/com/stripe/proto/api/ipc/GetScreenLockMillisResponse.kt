/*
 * Defines an immutable proto3 message with a boolean success flag and a 64-bit value, plus a
 * mutable Builder and a companion ADAPTER that converts it to and from protobuf bytes. Instances
 * come from the constructor, copy, Builder.build or ADAPTER.decode. Encoding writes a field only
 * when it differs from its default, then adds any preserved unknown bytes. Decoding keeps
 * unrecognized tags as unknownFields, so a message re-encoded by this code still carries fields it
 * could not read.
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

class GetScreenLockMillisResponse(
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
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 1,
  )
  @JvmField
  val value_: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetScreenLockMillisResponse, GetScreenLockMillisResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    // Carrying unknownFields into the builder lets newBuilder().build() round-trip without losing
    // bytes from fields this class does not know.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetScreenLockMillisResponse) return false
    // Preserved unknown bytes count toward equality, so two messages with the same success and
    // value_ but different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 meaning not yet computed; a message whose hash
    // really is 0 is recomputed on every call, which gives the same result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "GetScreenLockMillisResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    value_: Long = this.value_,
    unknownFields: ByteString = this.unknownFields
  ): GetScreenLockMillisResponse = GetScreenLockMillisResponse(success, value_, unknownFields)

  class Builder : Message.Builder<GetScreenLockMillisResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    @JvmField
    var value_: Long = 0L

    fun success(success: Boolean) = apply { this.success = success }

    fun value_(value_: Long) = apply { this.value_ = value_ }

    override fun build(): GetScreenLockMillisResponse {
      return GetScreenLockMillisResponse(
        success = success,
        value_ = value_,
        unknownFields = buildUnknownFields()
      )
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetScreenLockMillisResponse> = object : ProtoAdapter<GetScreenLockMillisResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetScreenLockMillisResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetScreenLockMillisResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetScreenLockMillisResponse): Int {
        var size = value.unknownFields.size
        // Default values are skipped on the wire, so a message with success=false, value_=0 and no
        // unknown fields has size 0; with only success=true the size is 2 bytes (a one-byte tag
        // plus a one-byte varint).
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetScreenLockMillisResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetScreenLockMillisResponse) {
        // The reverse writer fills the buffer from the end, so writing the unknown bytes first and
        // then tags in descending order gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetScreenLockMillisResponse {
        var success: Boolean = false
        var value_: Long = 0L
        // Fields missing from the input keep their defaults; if a tag appears more than once, the
        // last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetScreenLockMillisResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown bytes; success and value_ are copied unchanged.
      override fun redact(value: GetScreenLockMillisResponse): GetScreenLockMillisResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder, so any field it does not set keeps its default of false
     * or 0.
     */
    fun build(body: Builder.() -> Unit): GetScreenLockMillisResponse = Builder().apply(body).build()
  }
}
