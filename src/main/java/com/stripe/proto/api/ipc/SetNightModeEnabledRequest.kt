/*
 * Carries a single night-mode on/off flag as a proto3 message that can be built, compared, printed
 * and turned into protobuf bytes and back. The message is immutable and holds the flag plus any
 * bytes it did not recognise. Builder is its mutable counterpart, and newBuilder and build pass
 * both parts across. The companion ADAPTER does all byte work; it leaves a false flag out when
 * writing and restores false when the field is missing on read.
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
 * Sets whether night mode is enabled or not.
 */
public class SetNightModeEnabledRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val value_: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetNightModeEnabledRequest, SetNightModeEnabledRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the flag and the unrecognised bytes, so a decode, newBuilder, build sequence re-encodes
   * the same content.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.value_ = value_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetNightModeEnabledRequest) return false
    // Unrecognised bytes count toward equality, so two requests with the same flag but different
    // unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    return value_ == other.value_
  }

  public override fun hashCode(): Int {
    // Uses the hash cached in the base message's hashCode field, where 0 means not yet computed,
    // so the work is done once and then reused.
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
    result += """value_=${value_}"""
    return result.joinToString(
      prefix = "SetNightModeEnabledRequest{",
      separator = ", ",
      postfix = "}"
    )
  }

  public fun copy(value_: Boolean = this.value_, unknownFields: ByteString = this.unknownFields):
      SetNightModeEnabledRequest = SetNightModeEnabledRequest(value_, unknownFields)

  public class Builder : Message.Builder<SetNightModeEnabledRequest, Builder>() {
    @JvmField
    public var value_: Boolean = false

    public fun value_(value_: Boolean): Builder {
      this.value_ = value_
      return this
    }

    public override fun build(): SetNightModeEnabledRequest = SetNightModeEnabledRequest(
      value_ = value_,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetNightModeEnabledRequest> = object :
        ProtoAdapter<SetNightModeEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetNightModeEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetNightModeEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(value: SetNightModeEnabledRequest): Int {
        var size = value.unknownFields.size
        // A false flag is the proto3 default and takes no bytes at all. A true flag takes 2 bytes:
        // one tag byte (field 1, varint) and one value byte.
        if (value.value_ != false) size += BOOL.encodedSizeWithTag(1, value.value_)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SetNightModeEnabledRequest) {
        if (value.value_ != false) BOOL.encodeWithTag(writer, 1, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing the unknown bytes first
      // places them after field 1, in the same order the forward encode produces.
      public override fun encode(writer: ReverseProtoWriter, value: SetNightModeEnabledRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != false) BOOL.encodeWithTag(writer, 1, value.value_)
      }

      public override fun decode(reader: ProtoReader): SetNightModeEnabledRequest {
        var value_: Boolean = false
        // Each tag 1 overwrites the flag, so a repeated field ends with its last value. Any other
        // tag is kept as unknown bytes instead of being rejected.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> value_ = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetNightModeEnabledRequest(value_ = value_, unknownFields = unknownFields)
      }

      // Only the unknown bytes are removed; the flag passes through unchanged.
      public override fun redact(value: SetNightModeEnabledRequest): SetNightModeEnabledRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Lets callers write SetNightModeEnabledRequest.build { value_ = true } in place of a Builder
     * chain.
     */
    public fun build(body: Builder.() -> Unit): SetNightModeEnabledRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
