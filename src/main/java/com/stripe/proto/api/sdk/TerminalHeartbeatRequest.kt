/*
 * Models a protobuf message with no declared fields, so its only content is the unknownFields byte
 * string. The companion ADAPTER treats every incoming tag as unknown and writes those bytes back
 * verbatim, so data from a richer sender passes through a read and a re-write unchanged. Equality,
 * hashing, copy and the Builder all deal with that one byte string.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class TerminalHeartbeatRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TerminalHeartbeatRequest, TerminalHeartbeatRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TerminalHeartbeatRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is computed on each call rather than cached, and it depends only on the unknown
   * bytes.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): TerminalHeartbeatRequest =
      TerminalHeartbeatRequest(unknownFields)

  /**
   * Unknown fields are never printed, so two unequal instances can produce the same text.
   */
  public override fun toString(): String = "TerminalHeartbeatRequest{}"

  public class Builder : Message.Builder<TerminalHeartbeatRequest, Builder>() {
    public override fun build(): TerminalHeartbeatRequest = TerminalHeartbeatRequest(buildUnknownFields())
  }

  public companion object {
    /**
     * @suppress
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TerminalHeartbeatRequest> = object :
        ProtoAdapter<TerminalHeartbeatRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TerminalHeartbeatRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.TerminalHeartbeatRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      public override fun encodedSize(value: TerminalHeartbeatRequest): Int {
        // The size is just the length of the preserved bytes, so an empty message encodes to zero
        // bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: TerminalHeartbeatRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: TerminalHeartbeatRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): TerminalHeartbeatRequest {
        // With no known tags, every field read is stored as unknown.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return TerminalHeartbeatRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all preserved bytes, which leaves an empty message.
      public override fun redact(value: TerminalHeartbeatRequest): TerminalHeartbeatRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
