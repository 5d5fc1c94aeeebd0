/*
 * Models a protocol-buffer message with no declared fields, whose only content is any unknown
 * fields that arrive encoded, kept as raw bytes. Its companion ADAPTER writes those bytes out
 * unchanged when encoding and, when decoding, hands each tag it meets to readUnknownField, so
 * unrecognised fields survive being read and written again. The Builder, copy, equals and hashCode
 * all revolve around that one unknownFields value, while redact clears it.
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
import kotlin.jvm.JvmField

public class ConnectReaderResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConnectReaderResponse, ConnectReaderResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // Seeding the builder with the current unknown fields lets build() reproduce an equal response
    // when nothing else is added.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectReaderResponse) return false
    // Only the carried bytes can differ, so any change in them makes two responses unequal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "ConnectReaderResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ConnectReaderResponse =
      ConnectReaderResponse(unknownFields)

  public class Builder : Message.Builder<ConnectReaderResponse, Builder>() {
    public override fun build(): ConnectReaderResponse = ConnectReaderResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectReaderResponse> = object :
        ProtoAdapter<ConnectReaderResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectReaderResponse::class, 
      "type.googleapis.com/ConnectReaderResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/connect_reader.proto"
    ) {
      public override fun encodedSize(`value`: ConnectReaderResponse): Int {
        // Size equals the number of unknown-field bytes; a response carrying 7 such bytes reports
        // 7.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ConnectReaderResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ConnectReaderResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ConnectReaderResponse {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // Stop reading once nextTag returns -1, the end of this message.
          if (tag == -1) break
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ConnectReaderResponse(unknownFields)
      }

      // The redacted copy keeps no bytes at all.
      public override fun redact(`value`: ConnectReaderResponse): ConnectReaderResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
