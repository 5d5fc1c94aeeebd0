/*
 * Represents a protobuf response message with no declared fields, whose only payload is the
 * unknown-field bytes it carries. Its companion ADAPTER moves that payload across the wire in both
 * directions. Reading gathers every tag into that payload and writing emits it untouched. Builder,
 * copy, equals and hashCode all work on the same ByteString, so bytes from a newer schema survive
 * a decode and re-encode.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class LockScreenNowResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LockScreenNowResponse, LockScreenNowResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown bytes into the builder, so a builder round trip keeps them.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LockScreenNowResponse) return false
    // The unknown bytes are the only state, so they alone decide equality; a default instance
    // equals any other default instance.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): LockScreenNowResponse =
      LockScreenNowResponse(unknownFields)

  /**
   * Always prints empty braces, because unknown bytes are left out of the text.
   */
  public override fun toString(): String = "LockScreenNowResponse{}"

  public class Builder(
  ) : Message.Builder<LockScreenNowResponse, Builder>() {
    public override fun build(): LockScreenNowResponse = LockScreenNowResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LockScreenNowResponse> = object : ProtoAdapter<LockScreenNowResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      LockScreenNowResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.LockScreenNowResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(`value`: LockScreenNowResponse): Int {
        // Equals the length of the bytes that either encode method writes; for a response decoded
        // from 5 unknown bytes this is 5.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LockScreenNowResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: LockScreenNowResponse):
          Unit {
        // A single byte chunk reads the same in either direction, so the reverse writer gets the
        // same output as the forward one.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): LockScreenNowResponse {
        // Every field read counts as unknown here and is gathered into the returned ByteString.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return LockScreenNowResponse(
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: LockScreenNowResponse): LockScreenNowResponse =
          value.copy(
          unknownFields = ByteString.EMPTY
        )
    }

    private const val serialVersionUID: Long = 0L
  }
}
