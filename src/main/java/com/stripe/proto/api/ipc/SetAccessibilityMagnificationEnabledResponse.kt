/*
 * Models a proto3 message that holds one boolean, success, at field 1, along with its Builder and
 * the Wire ProtoAdapter that sizes, encodes, decodes and redacts it. Instances come from the
 * constructor, from Builder or the companion build block, or from ADAPTER.decode, while newBuilder
 * and copy start from an existing instance. Bytes for tags the decoder does not recognise are kept
 * in unknownFields, written back on encode, and counted in equals and hashCode. A false success is
 * never written, so on the wire it looks the same as an absent field.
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
import java.io.IOException

public class SetAccessibilityMagnificationEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @kotlin.jvm.JvmField
  val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetAccessibilityMagnificationEnabledResponse, SetAccessibilityMagnificationEnabledResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the retained unknown bytes as well as success, so calling build() on the untouched
   * builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityMagnificationEnabledResponse) return false
    if (unknownFields != other.unknownFields) return false
    return success == other.success
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet, so
    // a hash that really is 0 is worked out again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only success is listed; the unknown bytes never appear in the text.
    result += """success=$success"""
    return result.joinToString(prefix = "SetAccessibilityMagnificationEnabledResponse{", separator
        = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value, and the result is always a new instance.
   */
  fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields) =
      SetAccessibilityMagnificationEnabledResponse(success, unknownFields)

  public class Builder :
      Message.Builder<SetAccessibilityMagnificationEnabledResponse, Builder>() {
    @kotlin.jvm.JvmField
    public var success: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    // buildUnknownFields returns the bytes handed to addUnknownFields, such as those copied in by
    // newBuilder.
    override fun build(): SetAccessibilityMagnificationEnabledResponse =
        SetAccessibilityMagnificationEnabledResponse(
      success,
      buildUnknownFields()
    )
  }

  public companion object {
    @kotlin.jvm.JvmField
    public val ADAPTER: ProtoAdapter<SetAccessibilityMagnificationEnabledResponse> = object :
        ProtoAdapter<SetAccessibilityMagnificationEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetAccessibilityMagnificationEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetAccessibilityMagnificationEnabledResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: SetAccessibilityMagnificationEnabledResponse): Int {
        var size = value.unknownFields.size
        // Worked size: success true with no unknown bytes gives 2, one tag byte plus one varint
        // byte, while false adds nothing.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter,
          value: SetAccessibilityMagnificationEnabledResponse) {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter,
          value: SetAccessibilityMagnificationEnabledResponse) {
        // The reverse writer fills its buffer from the end, so writing the unknown bytes first
        // places them after field 1, the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): SetAccessibilityMagnificationEnabledResponse {
        // Stays false when tag 1 is absent; if tag 1 appears twice, the later value overwrites the
        // earlier one.
        var success: Boolean = false
        // Unrecognised tags go through readUnknownField, and forEachTag returns the bytes it
        // collected.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityMagnificationEnabledResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps success and drops only the unknown bytes.
      override fun redact(value: SetAccessibilityMagnificationEnabledResponse):
          SetAccessibilityMagnificationEnabledResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    public inline fun build(body: Builder.() -> Unit):
        SetAccessibilityMagnificationEnabledResponse = Builder().apply(body).build()
  }
}
