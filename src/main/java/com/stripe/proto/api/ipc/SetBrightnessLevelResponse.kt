/*
 * Reports in one boolean whether a brightness level change succeeded, and converts that report to
 * and from protobuf wire bytes. The companion ADAPTER sizes, writes and reads the message. Builder
 * and copy make new immutable instances. Tags other than 1 met during decoding are stored in
 * unknownFields and written back unchanged on encode.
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
 * The response from SetBrightnessLevel.
 */
class SetBrightnessLevelResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    @JvmField
    val success: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetBrightnessLevelResponse, SetBrightnessLevelResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the Builder with both success and unknownFields, so editing one field through the
   * Builder keeps the other data.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * The identity check is a shortcut. Otherwise both the flag and the retained unknown bytes must
   * match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetBrightnessLevelResponse) return false
    if (unknownFields != other.unknownFields) return false
    return success == other.success
  }

  /**
   * Combines the unknown bytes' hash with success by multiplying by 37 and adding. It then stores
   * the result for later calls unless the result is zero.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + success.hashCode()
    hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    return result.joinToString(prefix = "SetBrightnessLevelResponse{", separator = ", ", postfix = "}")
  }

  fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SetBrightnessLevelResponse = SetBrightnessLevelResponse(success, unknownFields)

  class Builder : Message.Builder<SetBrightnessLevelResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    override fun build(): SetBrightnessLevelResponse = SetBrightnessLevelResponse(success,
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetBrightnessLevelResponse> = object : ProtoAdapter<SetBrightnessLevelResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      SetBrightnessLevelResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.SetBrightnessLevelResponse",
      Syntax.PROTO_3,
      null,
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // Must agree with what encode writes: false contributes nothing, and true contributes 2
      // bytes, a tag key and a one-byte varint.
      override fun encodedSize(`value`: SetBrightnessLevelResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      // Field 1 precedes the unknown bytes. A false flag is left out entirely, so a receiver reads
      // it as the default.
      override fun encode(writer: ProtoWriter, `value`: SetBrightnessLevelResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SetBrightnessLevelResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // Defaulting to false means an empty payload decodes to a failed result.
      override fun decode(reader: ProtoReader): SetBrightnessLevelResponse {
        var success: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetBrightnessLevelResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Returns a copy without unknownFields, with success unchanged.
      override fun redact(`value`: SetBrightnessLevelResponse): SetBrightnessLevelResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a fresh Builder and builds it, for example build { success = true }.
     */
    inline fun build(body: Builder.() -> Unit): SetBrightnessLevelResponse = Builder().apply(body).build()
  }
}
