/*
 * Holds the single boolean result of a request that turns automatic brightness on or off, and
 * converts it to and from protobuf wire bytes. The companion ADAPTER does all sizing, encoding and
 * decoding. Builder, copy and newBuilder produce new immutable instances, and newBuilder seeds a
 * Builder from an existing message. Fields with tags the adapter does not recognise are kept in
 * unknownFields, so they survive a decode followed by a re-encode.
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
 * The response from SetBrightnessAutomaticModeEnabled.
 */
class SetBrightnessAutomaticModeEnabledResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    @JvmField
    val success: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetBrightnessAutomaticModeEnabledResponse, SetBrightnessAutomaticModeEnabledResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries over unknownFields as well, so a message rebuilt through this Builder re-encodes the
   * same unrecognised bytes.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two messages are equal only when both success and the retained unknown bytes match, so equal
   * flags with differing unknown data compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetBrightnessAutomaticModeEnabledResponse) return false
    if (unknownFields != other.unknownFields) return false
    return success == other.success
  }

  /**
   * Caches the result in the inherited hashCode field, where zero means not yet computed, so a
   * result that happens to be zero is recomputed on each call.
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
    return result.joinToString(prefix = "SetBrightnessAutomaticModeEnabledResponse{", separator = ", ", postfix = "}")
  }

  fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SetBrightnessAutomaticModeEnabledResponse = SetBrightnessAutomaticModeEnabledResponse(success, unknownFields)

  class Builder : Message.Builder<SetBrightnessAutomaticModeEnabledResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    override fun build(): SetBrightnessAutomaticModeEnabledResponse =
        SetBrightnessAutomaticModeEnabledResponse(success, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetBrightnessAutomaticModeEnabledResponse> =
        object : ProtoAdapter<SetBrightnessAutomaticModeEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      SetBrightnessAutomaticModeEnabledResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.SetBrightnessAutomaticModeEnabledResponse",
      Syntax.PROTO_3,
      null,
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // With success false nothing is counted for tag 1, because proto3 omits default values. With
      // true it adds one key byte plus one varint byte, two bytes on top of any unknown bytes.
      override fun encodedSize(`value`: SetBrightnessAutomaticModeEnabledResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SetBrightnessAutomaticModeEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes go in first to come out after
      // field 1, matching the forward encoder's order.
      override fun encode(writer: ReverseProtoWriter, `value`: SetBrightnessAutomaticModeEnabledResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // Starts at false so a message without tag 1 decodes as false. A repeated tag 1 keeps the
      // last value, and any other tag is collected into unknownFields.
      override fun decode(reader: ProtoReader): SetBrightnessAutomaticModeEnabledResponse {
        var success: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetBrightnessAutomaticModeEnabledResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is dropped, and success is kept because its WireField annotation does
      // not mark it as redacted.
      override fun redact(`value`: SetBrightnessAutomaticModeEnabledResponse): SetBrightnessAutomaticModeEnabledResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers set fields in a lambda on a fresh Builder, for example build { success = true
     * }.
     */
    inline fun build(body: Builder.() -> Unit): SetBrightnessAutomaticModeEnabledResponse =
        Builder().apply(body).build()
  }
}
