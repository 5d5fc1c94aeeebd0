/*
 * Holds a proto3 message with two booleans, success on tag 1 and value_ on tag 2, along with any
 * unrecognized fields kept as raw bytes. The companion ADAPTER converts between instances and
 * protobuf bytes, and newBuilder, Builder, copy and build create new instances rather than
 * changing one. Both encoders skip a field that is false, because false is the proto3 default, and
 * decode restores false for any absent tag. As a result, an all-false message with no unknown
 * fields encodes to zero bytes and decodes back to an equal message.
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
import kotlin.jvm.JvmField

class GetChargeSummaryEnabledResponse(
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
) : Message<GetChargeSummaryEnabledResponse, GetChargeSummaryEnabledResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Copies both booleans and the unknown bytes, so calling build() on the untouched builder gives
   * a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same booleans but different
   * unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChargeSummaryEnabledResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
   * hash that really is 0 is recomputed on every call.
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
   * Unknown fields are not listed, so messages that differ only in unknown bytes print the same.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "GetChargeSummaryEnabledResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetChargeSummaryEnabledResponse = GetChargeSummaryEnabledResponse(success, value_,
      unknownFields)

  class Builder : Message.Builder<GetChargeSummaryEnabledResponse, Builder>() {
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

    // Passes along any unknown fields added to the builder, for example through newBuilder.
    override fun build(): GetChargeSummaryEnabledResponse = GetChargeSummaryEnabledResponse(success,
        value_, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetChargeSummaryEnabledResponse> = object :
        ProtoAdapter<GetChargeSummaryEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChargeSummaryEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetChargeSummaryEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // This must agree byte for byte with both encode methods. With both fields true, each field
      // costs one key byte ((tag shl 3) or 0, i.e. 8 or 16) plus one varint byte for 1, so the
      // size is 4 plus the length of the unknown bytes.
      override fun encodedSize(`value`: GetChargeSummaryEnabledResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetChargeSummaryEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // from the forward encoder. This still produces tag 1, then tag 2, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: GetChargeSummaryEnabledResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      // Tags that are absent leave their false defaults in place. If a tag repeats, the last value
      // read wins. Any other tag is kept in unknownFields, so re-encoding preserves it.
      override fun decode(reader: ProtoReader): GetChargeSummaryEnabledResponse {
        var success: Boolean = false
        var value_: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChargeSummaryEnabledResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and both booleans are kept as they are.
      override fun redact(`value`: GetChargeSummaryEnabledResponse): GetChargeSummaryEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets the caller set fields on a fresh builder inside the lambda, then builds once after the
     * lambda returns.
     */
    fun build(body: (Builder) -> Unit): GetChargeSummaryEnabledResponse {
      val builder = Builder()
      body(builder)
      return builder.build()
    }
  }
}
