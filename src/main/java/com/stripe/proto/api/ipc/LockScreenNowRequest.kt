/*
 * Models a protobuf request message with no declared fields, so its only content is unknown-field
 * bytes, converted to and from the wire by the companion ADAPTER. Decoding keeps every tag as an
 * unknown field and encoding writes those bytes back as they are. The builder, copy, equals and
 * hashCode all pass along or compare that one ByteString, so a message decoded from a newer schema
 * re-encodes unchanged.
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

public class LockScreenNowRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LockScreenNowRequest, LockScreenNowRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with the current unknown fields so that build() returns an equal message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LockScreenNowRequest) return false
    // With no declared fields, equality rests only on the kept unknown bytes, so two default
    // instances compare equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): LockScreenNowRequest =
      LockScreenNowRequest(unknownFields)

  public override fun toString(): String = "LockScreenNowRequest{}"

  public class Builder(
  ) : Message.Builder<LockScreenNowRequest, Builder>() {
    public override fun build(): LockScreenNowRequest = LockScreenNowRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LockScreenNowRequest> = object : ProtoAdapter<LockScreenNowRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LockScreenNowRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.LockScreenNowRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      public override fun encodedSize(`value`: LockScreenNowRequest): Int {
        // Must match the byte count that encode writes; with no known fields that is just the raw
        // unknown-field length, e.g. 0 for a default message.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LockScreenNowRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: LockScreenNowRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): LockScreenNowRequest {
        // No tag is known to this message, so all of them are kept and returned as one ByteString.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return LockScreenNowRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, which leaves an empty message.
      public override fun redact(`value`: LockScreenNowRequest): LockScreenNowRequest =
          value.copy(
          unknownFields = ByteString.EMPTY
        )
    }

    private const val serialVersionUID: Long = 0L
  }
}
