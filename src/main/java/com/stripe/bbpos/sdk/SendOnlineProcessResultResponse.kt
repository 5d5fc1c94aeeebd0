/*
 * Models a protobuf message with no declared fields, so its only content is the unknown fields
 * that the Wire runtime keeps from the encoded bytes. ADAPTER decodes by collecting every tag it
 * reads as unknown. It encodes by writing those bytes back unchanged and reports their length as
 * the size, so an incoming payload survives a decode and a re-encode. The constructor, Builder and
 * copy all pass the same ByteString along, and equals and hashCode depend on it alone.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class SendOnlineProcessResultResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<SendOnlineProcessResultResponse, SendOnlineProcessResultResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two instances are equal exactly when their retained unknown bytes match, since there is
   * nothing else to compare.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendOnlineProcessResultResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String = """SendOnlineProcessResultResponse{}"""

  fun copy(unknownFields: ByteString = this.unknownFields): SendOnlineProcessResultResponse =
      SendOnlineProcessResultResponse(unknownFields)

  class Builder : Message.Builder<SendOnlineProcessResultResponse, Builder>() {
    override fun build(): SendOnlineProcessResultResponse =
        SendOnlineProcessResultResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SendOnlineProcessResultResponse> =
        object : ProtoAdapter<SendOnlineProcessResultResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendOnlineProcessResultResponse::class, 
      "type.googleapis.com/SendOnlineProcessResultResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/send_online_process_result.proto"
    ) {
      override fun encodedSize(`value`: SendOnlineProcessResultResponse): Int {
        // With no declared fields the encoded size is just the retained byte count, for example 5
        // for a message decoded from 5 bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: SendOnlineProcessResultResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: SendOnlineProcessResultResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SendOnlineProcessResultResponse  {
        // Every tag, whatever its number, is routed to readUnknownField, and forEachTag returns
        // the bytes gathered that way.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return SendOnlineProcessResultResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown fields leaves nothing, so a redacted value encodes to zero bytes.
      override fun redact(`value`: SendOnlineProcessResultResponse):
          SendOnlineProcessResultResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
