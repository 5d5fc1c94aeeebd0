/*
 * Models a protobuf message that declares no fields of its own, so its only data is the
 * unknown-field bytes met while decoding, and those bytes are written back out on encode. ADAPTER
 * handles sizing, writing, reading and redacting; Builder and copy rebuild the message with those
 * same bytes.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class VoidResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VoidResponse, VoidResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Carrying the unknown fields into the builder makes build() return a message equal to this one.
   */
  override fun newBuilder(): Builder = Builder().apply {
    addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VoidResponse) return false
    // With no declared fields, equality rests on the unknown-field bytes alone, which matches
    // hashCode below.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown fields are left out, so every instance prints the same text.
   */
  override fun toString(): String = "VoidResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): VoidResponse =
      VoidResponse(unknownFields)

  public class Builder : Message.Builder<VoidResponse, Builder>() {
    override fun build(): VoidResponse = VoidResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VoidResponse> = object : ProtoAdapter<VoidResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      VoidResponse::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.VoidResponse", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/example_api_service.proto"
    ) {
      public override fun encodedSize(value: VoidResponse): Int {
        // Only the retained bytes count; a message with no unknown fields encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: VoidResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: VoidResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): VoidResponse {
        // Every tag is unknown to this message, so each one is read and kept.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return VoidResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown fields leaves an empty message, equal to VoidResponse().
      public override fun redact(value: VoidResponse): VoidResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
