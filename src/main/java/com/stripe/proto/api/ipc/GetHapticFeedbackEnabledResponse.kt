/*
 * Holds a proto3 reply with two flags, success and value_, as an immutable Wire message, and
 * converts it to and from protobuf bytes through the ADAPTER in its companion. Instances come from
 * the constructor, from copy, or from Builder, and newBuilder followed by build carries both flags
 * and any retained unknown fields across. The adapter writes a flag only when it is true, so an
 * all-false message encodes to just its unknown bytes, and decode sets any absent flag back to
 * false.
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

/**
 * On the wire the second field is declared as "value" with tag 2, while the Kotlin property is
 * value_.
 */
public class GetHapticFeedbackEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val success: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 1,
  )
  @JvmField
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetHapticFeedbackEnabledResponse, GetHapticFeedbackEnabledResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * HIDDEN keeps newBuilder out of Kotlin source, so Kotlin callers use copy or the companion
   * build instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    // Unknown fields are copied so that build on this builder emits them again.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetHapticFeedbackEnabledResponse) return false
    // Unknown fields count toward equality, so two messages with the same flags but different
    // retained bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means it has not been computed yet. If the
    // computed hash really is 0, it is recalculated on every call.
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
    return result.joinToString(prefix = "GetHapticFeedbackEnabledResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetHapticFeedbackEnabledResponse = GetHapticFeedbackEnabledResponse(success, value_,
      unknownFields)

  /**
   * A mutable builder whose fields start false and whose setters return this, so calls can be
   * chained.
   */
  public class Builder : Message.Builder<GetHapticFeedbackEnabledResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    @JvmField
    public var value_: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    // buildUnknownFields supplies the bytes gathered through addUnknownFields.
    override fun build(): GetHapticFeedbackEnabledResponse = GetHapticFeedbackEnabledResponse(
      success = success,
      value_ = value_,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetHapticFeedbackEnabledResponse> = object :
        ProtoAdapter<GetHapticFeedbackEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetHapticFeedbackEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetHapticFeedbackEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetHapticFeedbackEnabledResponse): Int {
        var size = value.unknownFields.size
        // Proto3 leaves out default values. For example, success=true and value_=false adds 2
        // bytes (a one-byte tag and a one-byte varint) on top of the unknown bytes.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetHapticFeedbackEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        // Unknown bytes are written after the known fields.
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from back to front, so the steps run in reverse to
      // produce the same byte order: field 1, then field 2, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: GetHapticFeedbackEnabledResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun decode(reader: ProtoReader): GetHapticFeedbackEnabledResponse {
        var success: Boolean = false
        var value_: Boolean = false
        // forEachTag returns the bytes that readUnknownField collects. If a tag repeats, the later
        // value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetHapticFeedbackEnabledResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared. Both flags are kept because neither is marked for
      // redaction.
      override fun redact(value: GetHapticFeedbackEnabledResponse): GetHapticFeedbackEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs block on a fresh Builder and then builds it, which gives Kotlin callers a DSL-style
     * constructor.
     */
    public fun build(block: Builder.() -> Unit): GetHapticFeedbackEnabledResponse = Builder().apply(block).build()
  }
}
