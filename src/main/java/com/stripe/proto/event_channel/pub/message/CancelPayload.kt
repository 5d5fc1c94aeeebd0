/*
 * Defines a protobuf message with no declared fields, so its only content is the unknown fields
 * kept from decoding. Builder and copy carry just those bytes, and equals and hashCode compare
 * them. ADAPTER decodes by keeping every tag as unknown and encodes by writing the kept bytes back
 * unchanged. redact discards them.
 */
package com.stripe.proto.event_channel.pub.message

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * With the EMPTY default, CancelPayload() is an empty message that encodes to zero bytes.
 */
public class CancelPayload(unknownFields: ByteString = ByteString.EMPTY) :
    Message<CancelPayload, CancelPayload.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // The unknown bytes are copied into the builder so that build() keeps them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelPayload) return false
    // Two payloads are equal only when their kept unknown bytes match exactly.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelPayload =
      CancelPayload(unknownFields)

  /**
   * The unknown fields are left out here, so unequal payloads can print the same text.
   */
  public override fun toString(): String = "CancelPayload{}"

  public class Builder internal constructor() : Message.Builder<CancelPayload,
      CancelPayload.Builder>() {
    public override fun build(): CancelPayload = CancelPayload(unknownFields = buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CancelPayload> = object : ProtoAdapter<CancelPayload>(
      FieldEncoding.LENGTH_DELIMITED,
      CancelPayload::class,
      "type.googleapis.com/com.stripe.event_channel.pub.message.CancelPayload",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/event_channel/pub/message/commands.proto"
    ) {
      // The size is just the length of the unknown bytes, for example 0 for an empty payload.
      public override fun encodedSize(value: CancelPayload): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CancelPayload) {
        writer.writeBytes(value.unknownFields)
      }

      // Writing one block of bytes gives the same output in reverse order as in forward order.
      public override fun encode(writer: ReverseProtoWriter, value: CancelPayload) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): CancelPayload {
        var result: CancelPayload
        val token = reader.beginMessage()
        // nextTag returns -1 at the end of this message's bytes, which ends the loop.
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          // Message has no known fields; keep every field as unknown
          reader.readUnknownField(tag)
        }
        result = CancelPayload(unknownFields = reader.endMessageAndGetUnknownFields(token))
        return result
      }

      // Clearing the unknown bytes makes every redacted value equal CancelPayload().
      public override fun redact(value: CancelPayload): CancelPayload = value.copy(
          unknownFields = ByteString.EMPTY
      )
    }
  }
}
