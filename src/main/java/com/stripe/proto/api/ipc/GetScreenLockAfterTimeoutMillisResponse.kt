/*
 * Carries the answer to a screen-lock timeout query as a proto3 message with a success flag, a
 * 64-bit value and any unknown fields. The companion ADAPTER turns instances into bytes and back.
 * Builder, newBuilder and copy let callers change fields on otherwise immutable instances. Fields
 * at their default (false or 0) are skipped when sizing and writing, and decode falls back to
 * those same defaults for absent tags, so an omitted field and a default field read back the same.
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
 * value_ below is the Kotlin name for the proto field declared as value, serialized under tag 2.
 */
class GetScreenLockAfterTimeoutMillisResponse(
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
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      declaredName = "value",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
  )
  @JvmField
  val value_: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetScreenLockAfterTimeoutMillisResponse, GetScreenLockAfterTimeoutMillisResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetScreenLockAfterTimeoutMillisResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
   * message whose hash really comes out 0 is recomputed on each call, which still gives the same
   * answer because every field is a val.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Unknown fields are left out of the text, so two responses that differ only in unknown bytes
   * print the same but compare unequal.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "success=$success"
    result += "value_=$value_"
    return result.joinToString(prefix = "GetScreenLockAfterTimeoutMillisResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    value_: Long = this.value_,
    unknownFields: ByteString = this.unknownFields
  ): GetScreenLockAfterTimeoutMillisResponse = GetScreenLockAfterTimeoutMillisResponse(success, value_, unknownFields)

  class Builder : Message.Builder<GetScreenLockAfterTimeoutMillisResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    @JvmField
    var value_: Long = 0L

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    fun value_(value_: Long): Builder {
      this.value_ = value_
      return this
    }

    override fun build(): GetScreenLockAfterTimeoutMillisResponse = GetScreenLockAfterTimeoutMillisResponse(
        success = success,
        value_ = value_,
        unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<GetScreenLockAfterTimeoutMillisResponse> = object : ProtoAdapter<GetScreenLockAfterTimeoutMillisResponse>(
        FieldEncoding.LENGTH_DELIMITED, 
        GetScreenLockAfterTimeoutMillisResponse::class, 
        "type.googleapis.com/com.stripe.proto.api.ipc.GetScreenLockAfterTimeoutMillisResponse",
        Syntax.PROTO_3,
        null,
        "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // Must agree byte for byte with both encode methods. For example, success=true and
      // value_=1000 give 2 bytes for tag 1 (a key plus 1) and 3 bytes for tag 2 (a key plus a
      // two-byte varint), 5 in all. A negative value_ costs a ten-byte varint.
      override fun encodedSize(value: GetScreenLockAfterTimeoutMillisResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetScreenLockAfterTimeoutMillisResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so fields are written in reverse order
      // here to get the same layout as the forward encode: tag 1, tag 2, then the unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: GetScreenLockAfterTimeoutMillisResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // If a tag repeats, the later value overwrites the earlier one; unrecognized tags are
      // collected and attached as unknown fields.
      override fun decode(reader: ProtoReader): GetScreenLockAfterTimeoutMillisResponse {
        var success: Boolean = false
        var value_: Long = 0L
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetScreenLockAfterTimeoutMillisResponse(
            success = success,
            value_ = value_,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Only the unknown bytes are dropped; success and value_ are kept as they are.
      override fun redact(value: GetScreenLockAfterTimeoutMillisResponse): GetScreenLockAfterTimeoutMillisResponse = value.copy(
          unknownFields = ByteString.EMPTY
      )
    }

    inline fun build(body: Builder.() -> Unit): GetScreenLockAfterTimeoutMillisResponse = Builder().apply(body).build()
  }
}
