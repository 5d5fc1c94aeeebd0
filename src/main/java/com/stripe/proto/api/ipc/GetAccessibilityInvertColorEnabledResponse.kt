/*
 * Holds a proto3 response made of two booleans, success and value_, and moves it to and from the
 * protobuf wire format through the companion ADAPTER. Instances are immutable. copy, newBuilder
 * and Builder produce changed versions, and newBuilder carries over the current unknown bytes.
 * When decoding, unrecognised tags are kept in unknownFields so that encoding writes them out
 * again. redact removes them. Equality and hashing compare both booleans together with those
 * unknown bytes.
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
 * Both fields default to false, and OMIT_IDENTITY means a false field is never written. After
 * decoding, an absent field and an explicit false therefore look the same. value_ maps to the
 * schema field declared as "value".
 */
public class GetAccessibilityInvertColorEnabledResponse(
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
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAccessibilityInvertColorEnabledResponse, GetAccessibilityInvertColorEnabledResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccessibilityInvertColorEnabledResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    if (value_ != other.value_) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode property, and 0 means it has not been computed
    // yet. A hash that really equals 0 is recomputed on every call but is still correct.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash. Boolean hashes are 1231 for
      // true and 1237 for false, so success=true adds 1231 at this step.
      result = result * 37 + success.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "GetAccessibilityInvertColorEnabledResponse{", separator =
        ", ", postfix = "}")
  }

  public fun copy(
    success: Boolean = this.success,
    value_: Boolean = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): GetAccessibilityInvertColorEnabledResponse =
      GetAccessibilityInvertColorEnabledResponse(success, value_, unknownFields)

  public class Builder :
      Message.Builder<GetAccessibilityInvertColorEnabledResponse, Builder>() {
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

    public override fun build(): GetAccessibilityInvertColorEnabledResponse =
        GetAccessibilityInvertColorEnabledResponse(success, value_, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetAccessibilityInvertColorEnabledResponse> =
        object : ProtoAdapter<GetAccessibilityInvertColorEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccessibilityInvertColorEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetAccessibilityInvertColorEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: GetAccessibilityInvertColorEnabledResponse): Int {
        var size = value.unknownFields.size
        // This must match encode exactly and skips false fields in the same way. A true boolean
        // costs one key byte plus one value byte, so a message with both fields true and no
        // unknown bytes is 4 bytes long.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.success)
        if (value.value_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter,
          value: GetAccessibilityInvertColorEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: GetAccessibilityInvertColorEnabledResponse) {
        // ReverseProtoWriter builds the output from the back, so the steps run in reverse order.
        // The final bytes match the forward encode: tag 1, then tag 2, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.value_)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      public override fun decode(reader: ProtoReader): GetAccessibilityInvertColorEnabledResponse {
        var success: Boolean = false
        var value_: Boolean = false
        // forEachTag visits each field in the input and returns the bytes collected by
        // readUnknownField. If a tag appears more than once, the later value overwrites the
        // earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            2 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAccessibilityInvertColorEnabledResponse(
          success = success,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      public override
          // Only the unknown bytes are removed. Both booleans are kept as they are.
          fun redact(value: GetAccessibilityInvertColorEnabledResponse):
          GetAccessibilityInvertColorEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The body configures a fresh Builder and the result comes from build(). Any field the body
     * does not set stays false.
     */
    public fun build(body: Builder.() -> Unit): GetAccessibilityInvertColorEnabledResponse {
      val builder = Builder()
      body(builder)
      return builder.build()
    }
  }
}
