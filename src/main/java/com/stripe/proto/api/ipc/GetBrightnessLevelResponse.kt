/*
 * Defines an immutable proto3 message for the brightness-level response, carrying a success flag
 * (tag 1) and an integer value (tag 2), plus the raw bytes of any fields this class does not
 * recognise. Instances are made directly, through copy, or through the Builder, whose fields
 * newBuilder fills from an existing message. The companion ADAPTER converts messages to and from
 * wire bytes. It skips fields that hold their default value and keeps unknown fields as opaque
 * bytes so they survive a decode and re-encode.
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

class GetBrightnessLevelResponse(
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
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 1,
  )
  @JvmField
  val value_: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetBrightnessLevelResponse, GetBrightnessLevelResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies both fields and the unknown-field bytes into the builder, so build() on an unmodified
   * builder yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBrightnessLevelResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, with zero meaning not yet computed. A
   * message whose combined hash is genuinely 0 is therefore recomputed on every call.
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

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "GetBrightnessLevelResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    success: Boolean = this.success,
    value_: Int = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetBrightnessLevelResponse = GetBrightnessLevelResponse(success, value_, unknownFields)

  class Builder :
      Message.Builder<GetBrightnessLevelResponse, Builder>() {
    @JvmField
    var success: Boolean = false

    @JvmField
    var value_: Int = 0

    fun success(success: Boolean): Builder = apply { this.success = success }

    fun value_(value_: Int): Builder = apply { this.value_ = value_ }

    override fun build(): GetBrightnessLevelResponse = GetBrightnessLevelResponse(
      success = success,
      value_ = value_,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetBrightnessLevelResponse> = object :
        ProtoAdapter<GetBrightnessLevelResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetBrightnessLevelResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetBrightnessLevelResponse",
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetBrightnessLevelResponse): Int {
        var size = value.unknownFields.size
        // Because of OMIT_IDENTITY, false and 0 are never written, so a default message sizes and
        // encodes as just its unknown fields. For example, success=true and value_=5 add 2 bytes
        // each (one key byte and one varint byte), giving 4. A negative value_ is written as a
        // 10-byte varint, giving 11 for that field.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetBrightnessLevelResponse) {
        // The conditions here must match encodedSize, because the writer relies on the size
        // computed there.
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards, so fields are emitted in the
      // opposite order. The bytes then come out as tag 1, tag 2, then unknown fields, the same as
      // the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetBrightnessLevelResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // Locals start at the proto3 defaults, so a tag absent from the input leaves false or 0. If
      // a tag appears twice, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): GetBrightnessLevelResponse {
        var success: Boolean = false
        var value_: Int = 0
        // forEachTag collects the bytes of every tag routed to readUnknownField and returns them,
        // which preserves fields newer than this schema.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetBrightnessLevelResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared; success and value_ carry no redaction marker and stay
      // as they are.
      override fun redact(value: GetBrightnessLevelResponse): GetBrightnessLevelResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a fresh Builder and builds it, so any field the lambda does not set
     * keeps its default.
     */
    fun build(body: Builder.() -> Unit): GetBrightnessLevelResponse = Builder().apply(body).build()
  }
}
