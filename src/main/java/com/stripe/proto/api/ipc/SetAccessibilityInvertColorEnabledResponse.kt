/*
 * Carries one boolean result for a request that sets invert-color accessibility, and converts it
 * to and from protobuf bytes. An instance holds that flag plus the raw bytes of any fields it does
 * not recognize. The Builder and the companion build function assemble instances, while ADAPTER
 * does all sizing, writing and reading. A false flag is never written, so false and absent decode
 * alike, and unknown fields survive decode, copy and re-encode.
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
 * Success indicator returned by SetAccessibilityInvertColorEnabled
 */
public class SetAccessibilityInvertColorEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val `success`: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetAccessibilityInvertColorEnabledResponse,
    SetAccessibilityInvertColorEnabledResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Unknown fields are copied into the builder, so a message rebuilt from it re-encodes them
   * unchanged.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.`success` = `success`
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same flag but different
   * unrecognized bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityInvertColorEnabledResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (`success` != other.`success`) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
   * hash that works out to zero is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + `success`.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only the known field is printed; unknown field bytes never appear in the text.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=${`success`}"""
    return result.joinToString(prefix = "SetAccessibilityInvertColorEnabledResponse{", separator =
        ", ", postfix = "}")
  }

  public fun copy(`success`: Boolean = this.`success`, unknownFields: ByteString = this.unknownFields):
      SetAccessibilityInvertColorEnabledResponse = SetAccessibilityInvertColorEnabledResponse(success,
      unknownFields)

  /**
   * Success indicator returned by SetAccessibilityInvertColorEnabled
   */
  public class Builder : Message.Builder<SetAccessibilityInvertColorEnabledResponse, Builder>() {
    @JvmField
    public var `success`: Boolean = false

    public fun `success`(`success`: Boolean) = apply {
      this.`success` = `success`
    }

    public override fun build(): SetAccessibilityInvertColorEnabledResponse =
        SetAccessibilityInvertColorEnabledResponse(
      `success` = `success`,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetAccessibilityInvertColorEnabledResponse> = object :
        ProtoAdapter<SetAccessibilityInvertColorEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetAccessibilityInvertColorEnabledResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetAccessibilityInvertColorEnabledResponse",
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // This must agree with encode. With success true and no unknown fields the size is 2: one
      // byte for tag 1 with varint wire type and one byte for the value. With false it is just the
      // length of the unknown fields.
      public override fun encodedSize(`value`: SetAccessibilityInvertColorEnabledResponse): Int {
        var size = value.unknownFields.size
        if (value.`success` != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.`success`)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetAccessibilityInvertColorEnabledResponse) {
        if (value.`success` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.`success`)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown fields are written first here
      // to land after field 1 in the output, as in the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SetAccessibilityInvertColorEnabledResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.`success` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.`success`)
      }

      // Reads tags until the message ends. If tag 1 appears more than once, the last value wins.
      // Any other tag is kept in unknownFields rather than dropped.
      public override fun decode(reader: ProtoReader): SetAccessibilityInvertColorEnabledResponse  {
        var `success`: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityInvertColorEnabledResponse(
          `success` = `success`,
          unknownFields = unknownFields
        )
      }

      // Keeps success and drops only the unknown field bytes.
      public override
          fun redact(`value`: SetAccessibilityInvertColorEnabledResponse): SetAccessibilityInvertColorEnabledResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda on a fresh Builder and returns the built message, for example build {
     * success = true }.
     */
    public fun build(body: Builder.() -> Unit): SetAccessibilityInvertColorEnabledResponse =
        Builder().apply(body).build()
  }
}
