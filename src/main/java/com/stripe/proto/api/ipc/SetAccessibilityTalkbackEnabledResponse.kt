/*
 * Carries one proto3 boolean, success, as an immutable Wire message, with a mutable Builder and a
 * companion ADAPTER that handles the binary form. false is the default and is never written, so a
 * missing tag 1 decodes back to false. Tags the adapter does not recognise are kept in
 * unknownFields on decode and written back on encode, so they survive a round trip. newBuilder,
 * copy and Builder.build all carry those bytes along.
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

public class SetAccessibilityTalkbackEnabledResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetAccessibilityTalkbackEnabledResponse, SetAccessibilityTalkbackEnabledResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with both the field and the unknown-field bytes, so building it again yields
   * an equal message.
   */
  public override fun newBuilder(): Builder = Builder().also {
    it.success = success
    it.addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityTalkbackEnabledResponse) return false
    // Unknown bytes count toward equality, so two messages with the same success but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    return success == other.success
  }

  public override fun hashCode(): Int {
    // The hash is cached in a field inherited from Message, and zero means not yet computed, so a
    // hash that really is zero is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """success=$success"""
    return result.joinToString(prefix = "SetAccessibilityTalkbackEnabledResponse{",
        separator = ", ", postfix = "}")
  }

  public fun copy(success: Boolean = this.success, unknownFields: ByteString =
      this.unknownFields): SetAccessibilityTalkbackEnabledResponse =
      SetAccessibilityTalkbackEnabledResponse(success, unknownFields)

  public class Builder : Message.Builder<SetAccessibilityTalkbackEnabledResponse,
      Builder>() {
    @JvmField
    public var success: Boolean = false

    public fun success(success: Boolean): Builder {
      this.success = success
      return this
    }

    public override fun build(): SetAccessibilityTalkbackEnabledResponse =
        SetAccessibilityTalkbackEnabledResponse(success, buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetAccessibilityTalkbackEnabledResponse> =
        object : ProtoAdapter<SetAccessibilityTalkbackEnabledResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      SetAccessibilityTalkbackEnabledResponse::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.SetAccessibilityTalkbackEnabledResponse",
      Syntax.PROTO_3,
      null,
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(`value`: SetAccessibilityTalkbackEnabledResponse): Int {
        var size = `value`.unknownFields.size
        // With success true this adds two bytes, one tag byte for field 1 as a varint and one
        // value byte, so an otherwise empty message encodes to 2 bytes.
        if (`value`.success != false) size += BOOL.encodedSizeWithTag(1, `value`.success)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetAccessibilityTalkbackEnabledResponse) {
        if (`value`.success != false) BOOL.encodeWithTag(writer, 1, `value`.success)
        writer.writeBytes(`value`.unknownFields)
      }

      // The reverse writer fills its output from the end backwards, so unknownFields go first here
      // to land after tag 1, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SetAccessibilityTalkbackEnabledResponse) {
        writer.writeBytes(`value`.unknownFields)
        if (`value`.success != false) BOOL.encodeWithTag(writer, 1, `value`.success)
      }

      public override fun decode(reader: ProtoReader): SetAccessibilityTalkbackEnabledResponse {
        var success: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
            1 -> success = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityTalkbackEnabledResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so only the unknown fields are dropped and success is kept.
      public override fun redact(`value`: SetAccessibilityTalkbackEnabledResponse): SetAccessibilityTalkbackEnabledResponse = `value`.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies body to a fresh Builder and builds it, e.g. build { success = true }.
     */
    public inline fun build(body: Builder.() -> Unit):
        SetAccessibilityTalkbackEnabledResponse = Builder().apply(body).build()
  }
}
