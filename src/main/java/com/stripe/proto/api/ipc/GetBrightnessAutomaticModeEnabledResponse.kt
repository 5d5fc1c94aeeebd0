/*
 * Defines a proto3 response message holding two booleans, `success` and `value_`, plus any
 * unrecognized field bytes, all carried in immutable instances. The companion `ADAPTER` converts
 * between instances and protobuf bytes, and both encoders skip fields that are `false`.
 * `newBuilder`, `copy` and the companion `build` produce new instances from existing values.
 * Unknown fields survive decode, builder round-trips and re-encoding, and are dropped only by
 * `redact`. The hash is cached in the base class's `hashCode` slot after its first computation.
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

/**
 * `value_` is written on the wire as field 2 under the declared name `value`, and both fields
 * default to `false`, which proto3 treats as "not set".
 */
class GetBrightnessAutomaticModeEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  public val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  @JvmField
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetBrightnessAutomaticModeEnabledResponse,
    GetBrightnessAutomaticModeEnabledResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both fields and the unknown bytes, so `newBuilder().build()` yields an instance equal
   * to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBrightnessAutomaticModeEnabledResponse) return false
    // Unknown bytes take part in equality, so two messages with the same booleans but different
    // unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  public override fun hashCode(): Int {
    // A stored 0 means "not yet computed"; if the computed hash itself comes out 0, it is
    // recomputed on every call rather than cached.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += "success=$success"
    result += "value_=$value_"
    // Unknown fields are left out of the text, so two unequal messages can print identically.
    return result.joinToString(prefix = "GetBrightnessAutomaticModeEnabledResponse{", separator =
        ", ", postfix = "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields
  ): GetBrightnessAutomaticModeEnabledResponse =
      GetBrightnessAutomaticModeEnabledResponse(success, value_, unknownFields)

  public class Builder :
      Message.Builder<GetBrightnessAutomaticModeEnabledResponse, GetBrightnessAutomaticModeEnabledResponse.Builder>
      () {
    @JvmField
    public var success: Boolean = false

    @JvmField
    public var value_: Boolean = false

    public fun success(success: Boolean): Builder = apply {
      this.success = success
    }

    public fun value_(value_: Boolean): Builder = apply {
      this.value_ = value_
    }

    public override fun build(): GetBrightnessAutomaticModeEnabledResponse =
        GetBrightnessAutomaticModeEnabledResponse(success, value_, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetBrightnessAutomaticModeEnabledResponse> = object :
        ProtoAdapter<GetBrightnessAutomaticModeEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GetBrightnessAutomaticModeEnabledResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetBrightnessAutomaticModeEnabledResponse",
      Syntax.PROTO_3,
      null,
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: GetBrightnessAutomaticModeEnabledResponse): Int {
        var size = value.unknownFields.size
        // A `false` field adds nothing to the size; a `true` field costs one tag byte plus one
        // value byte, so both `true` with no unknown bytes gives 4.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter,
          value: GetBrightnessAutomaticModeEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        // Known fields are written in tag order, and the preserved unknown bytes are appended
        // after them.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: GetBrightnessAutomaticModeEnabledResponse) {
        // The reverse writer fills its buffer from the end, so steps run in the opposite order to
        // produce the same byte layout as the forward `encode`.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      public override fun decode(reader: ProtoReader): GetBrightnessAutomaticModeEnabledResponse {
        var success: Boolean = false
        var value_: Boolean = false
        // Each tag read is matched here; a repeated tag overwrites the earlier value, and
        // unmatched tags are collected into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetBrightnessAutomaticModeEnabledResponse(success, value_, unknownFields)
      }

      // Keeps both booleans and strips only the unknown bytes.
      public override fun redact(value: GetBrightnessAutomaticModeEnabledResponse):
          GetBrightnessAutomaticModeEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs `body` against a fresh Builder whose fields start `false`, then builds the message.
     */
    public fun build(body: Builder.() -> Unit): GetBrightnessAutomaticModeEnabledResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
