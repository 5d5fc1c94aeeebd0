/*
 * Holds the requested on or off state for accessibility magnification and converts it to and from
 * protobuf bytes. The Kotlin property value_ maps to schema field "value" with tag 1, and
 * unrecognized fields are kept as raw bytes beside it. Builder and the companion build function
 * create instances, and ADAPTER does all encoding, sizing and decoding. Because false is the
 * default and is omitted on the wire, a request to disable decodes the same as one that never set
 * the field.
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
 * Request to set the accessibility magnification enabled state
 */
public class SetAccessibilityMagnificationEnabledRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetAccessibilityMagnificationEnabledRequest,
    SetAccessibilityMagnificationEnabledRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Carrying over unknownFields lets a modified copy still re-emit fields this class cannot read.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.`value_` = `value_`
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared before value_, so matching flags alone do not make two requests
   * equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityMagnificationEnabledRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (`value_` != other.`value_`) return false
    return true
  }

  /**
   * Zero in the inherited cache field means the hash has not been computed yet; a real result of
   * zero is recomputed on each call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + `value_`.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Prints only value_; unknown field bytes are left out.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """value_=${`value_`}"""
    return result.joinToString(prefix = "SetAccessibilityMagnificationEnabledRequest{", separator =
        ", ", postfix = "}")
  }

  public fun copy(`value_`: Boolean = this.`value_`, unknownFields: ByteString =
      this.unknownFields): SetAccessibilityMagnificationEnabledRequest =
      SetAccessibilityMagnificationEnabledRequest(value_, unknownFields)

  /**
   * Request to set the accessibility magnification enabled state
   */
  public class Builder : Message.Builder<SetAccessibilityMagnificationEnabledRequest, Builder>() {
    @JvmField
    public var `value_`: Boolean = false

    public fun `value_`(`value_`: Boolean) = apply {
      this.`value_` = `value_`
    }

    public override fun build(): SetAccessibilityMagnificationEnabledRequest =
        SetAccessibilityMagnificationEnabledRequest(
      `value_` = `value_`,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetAccessibilityMagnificationEnabledRequest> = object :
        ProtoAdapter<SetAccessibilityMagnificationEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetAccessibilityMagnificationEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetAccessibilityMagnificationEnabledRequest",
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // The result must match what encode writes. A true flag with no unknown fields gives 2
      // bytes, one for the tag-1 varint key and one for the value. A false flag adds nothing
      // beyond the unknown field length.
      public override fun encodedSize(`value`: SetAccessibilityMagnificationEnabledRequest): Int {
        var size = value.unknownFields.size
        if (value.`value_` != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.`value_`)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetAccessibilityMagnificationEnabledRequest) {
        if (value.`value_` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.`value_`)
        writer.writeBytes(value.unknownFields)
      }

      // This writer builds output back to front, so writing unknown fields first places them after
      // field 1, the same order the forward encode produces.
      public override fun encode(writer: ReverseProtoWriter, `value`: SetAccessibilityMagnificationEnabledRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.`value_` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.`value_`)
      }

      // Loops over every tag in the input. A repeated tag 1 overwrites the earlier value, and
      // unrecognized tags are collected into unknownFields instead of being discarded.
      public override fun decode(reader: ProtoReader): SetAccessibilityMagnificationEnabledRequest  {
        var `value_`: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityMagnificationEnabledRequest(
          `value_` = `value_`,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with the same value_ and no unknown field bytes.
      public override
          fun redact(`value`: SetAccessibilityMagnificationEnabledRequest): SetAccessibilityMagnificationEnabledRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a new Builder, as in build { value_ = true }, then builds it.
     */
    public fun build(body: Builder.() -> Unit): SetAccessibilityMagnificationEnabledRequest =
        Builder().apply(body).build()
  }
}
