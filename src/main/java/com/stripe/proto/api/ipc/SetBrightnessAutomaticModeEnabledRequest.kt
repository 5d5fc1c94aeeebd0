/*
 * Wraps a single proto3 boolean, declared in the schema as value and exposed in Kotlin as value_,
 * in an immutable Wire message with a Builder and a companion ADAPTER for the wire format. The
 * flag is written only when true and defaults to false when tag 1 is absent. Tags the adapter does
 * not recognise are collected into unknownFields on decode and appended again on encode. Builders,
 * copy and redact all start from an existing message's state.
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

public class SetBrightnessAutomaticModeEnabledRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
  )
  @JvmField
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetBrightnessAutomaticModeEnabledRequest,
    SetBrightnessAutomaticModeEnabledRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown bytes as well as value_, so newBuilder().build() equals the original.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.value_ = value_
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetBrightnessAutomaticModeEnabledRequest) return false
    // Messages that differ only in preserved unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    return value_ == other.value_
  }

  public override fun hashCode(): Int {
    // A zero in the inherited hashCode field means no cached value yet, so a hash that really is
    // zero is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + value_.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The text shows only value_ and omits unknownFields.
    result += """value_=$value_"""
    return result.joinToString(prefix = "SetBrightnessAutomaticModeEnabledRequest{",
        separator = ", ", postfix = "}")
  }

  public fun copy(value_: Boolean = this.value_, unknownFields: ByteString = this.unknownFields):
      SetBrightnessAutomaticModeEnabledRequest =
      SetBrightnessAutomaticModeEnabledRequest(value_, unknownFields)

  public class Builder : Message.Builder<SetBrightnessAutomaticModeEnabledRequest, Builder>() {
    @JvmField
    public var value_: Boolean = false

    public fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    public override fun build(): SetBrightnessAutomaticModeEnabledRequest =
        SetBrightnessAutomaticModeEnabledRequest(value_, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetBrightnessAutomaticModeEnabledRequest> =
        object : ProtoAdapter<SetBrightnessAutomaticModeEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SetBrightnessAutomaticModeEnabledRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.SetBrightnessAutomaticModeEnabledRequest",
      Syntax.PROTO_3,
      null,
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(`value`: SetBrightnessAutomaticModeEnabledRequest): Int {
        var size = `value`.unknownFields.size
        // For value_ = true, BOOL costs one tag byte plus one varint byte, so an empty-unknowns
        // message totals 2 bytes, while false adds 0.
        if (`value`.value_ != false) size += BOOL.encodedSizeWithTag(1, `value`.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetBrightnessAutomaticModeEnabledRequest) {
        if (`value`.value_ != false) BOOL.encodeWithTag(writer, 1, `value`.value_)
        writer.writeBytes(`value`.unknownFields)
      }

      // Output is built back to front, so unknownFields are written first to end up after field 1,
      // as in the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SetBrightnessAutomaticModeEnabledRequest) {
        writer.writeBytes(`value`.unknownFields)
        if (`value`.value_ != false) BOOL.encodeWithTag(writer, 1, `value`.value_)
      }

      public override fun decode(reader: ProtoReader): SetBrightnessAutomaticModeEnabledRequest {
        var value_: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 replaces value_, so the last one read decides the result.
            1 -> value_ = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetBrightnessAutomaticModeEnabledRequest(
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // With no field marked redacted, redaction only strips unknown bytes and keeps value_.
      public override fun redact(`value`: SetBrightnessAutomaticModeEnabledRequest): SetBrightnessAutomaticModeEnabledRequest = `value`.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Configures a new Builder through body and returns the built message, e.g. build { value_ =
     * true }.
     */
    public inline fun build(body: Builder.() -> Unit):
        SetBrightnessAutomaticModeEnabledRequest = Builder().apply(body).build()
  }
}
