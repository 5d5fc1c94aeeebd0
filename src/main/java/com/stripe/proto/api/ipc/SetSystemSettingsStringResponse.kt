/*
 * Carries one boolean outcome across the IPC boundary, together with any wire fields the reader
 * did not recognize, and converts it to and from protobuf bytes. Instances are immutable: changes
 * go through newBuilder or copy, and Builder.build rebuilds an instance from the builder's success
 * flag and its collected unknown fields. The companion ADAPTER does all sizing, encoding and
 * decoding, and it is handed to the Message base class. A false success with no unknown fields
 * encodes to zero bytes, because every write path skips the false value.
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

public class SetSystemSettingsStringResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  public val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SetSystemSettingsStringResponse, SetSystemSettingsStringResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The builder gets both success and the unknown bytes, so calling build without changes gives
   * back an equal message.
   */
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.success = success
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetSystemSettingsStringResponse) return false
    // Unknown bytes count toward equality, so two responses with the same success but different
    // unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  override public fun hashCode(): Int {
    // The hash is cached in the base class field, and 0 means not yet computed, so a hash that
    // comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      super.hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    // Only success is listed; unknown field bytes never appear in the text.
    result += """success=$success"""
    return result.joinToString(prefix = "SetSystemSettingsStringResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      SetSystemSettingsStringResponse = SetSystemSettingsStringResponse(success,
      unknownFields)

  public class Builder : Message.Builder<SetSystemSettingsStringResponse, Builder>() {
    @JvmField
    public var success: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    // Unknown fields added to the builder through addUnknownFields are carried into the built
    // message.
    override public fun build(): SetSystemSettingsStringResponse = SetSystemSettingsStringResponse(success,
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetSystemSettingsStringResponse> = object :
        ProtoAdapter<SetSystemSettingsStringResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetSystemSettingsStringResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.SetSystemSettingsStringResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      override public fun encodedSize(`value`: SetSystemSettingsStringResponse): Int {
        var size = value.unknownFields.size
        // False is the proto3 default and is left off the wire, so this check must match the one
        // in both encode overloads or the reported size would differ from the bytes written.
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      override public fun encode(writer: ProtoWriter, `value`: SetSystemSettingsStringResponse): Unit {
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      override public fun encode(writer: ReverseProtoWriter, `value`: SetSystemSettingsStringResponse): Unit {
        // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first puts
        // them after field 1 in the output, the same order the forward writer produces.
        writer.writeBytes(value.unknownFields)
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override public fun decode(reader: ProtoReader): SetSystemSettingsStringResponse {
        // If tag 1 never appears, success stays false, the value an omitted field stands for.
        var success: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites success each time, so the last value read wins.
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetSystemSettingsStringResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps success and clears only the unknown fields.
      override public fun redact(`value`: SetSystemSettingsStringResponse): SetSystemSettingsStringResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
