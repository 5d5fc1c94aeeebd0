/*
 * Models a protocol-buffer message that declares no fields, so its only content is any unknown
 * fields read from the wire, held as raw bytes. The companion ADAPTER encodes by writing those
 * bytes back unchanged and decodes by routing every tag to readUnknownField, so a decode and
 * encode round trip keeps fields this class cannot interpret. Equality, hashing, copy and the
 * Builder all work on that single unknownFields value.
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

public class ConnectReaderRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ConnectReaderRequest, ConnectReaderRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // Carrying the unknown fields over means build() on an untouched builder gives a message equal
    // to this one.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectReaderRequest) return false
    // With no declared fields, two instances are equal exactly when their carried bytes match, so
    // two empty requests compare equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "ConnectReaderRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): ConnectReaderRequest =
      ConnectReaderRequest(unknownFields)

  public class Builder : Message.Builder<ConnectReaderRequest, Builder>() {
    public override fun build(): ConnectReaderRequest = ConnectReaderRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectReaderRequest> = object :
        ProtoAdapter<ConnectReaderRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectReaderRequest::class, 
      "type.googleapis.com/ConnectReaderRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/connect_reader.proto"
    ) {
      public override fun encodedSize(`value`: ConnectReaderRequest): Int {
        // The encoded size is just the byte count of the unknown fields, so a request with none
        // encodes to 0 bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ConnectReaderRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ConnectReaderRequest):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ConnectReaderRequest {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // A tag of -1 marks the end of this message's bytes.
          if (tag == -1) break
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return ConnectReaderRequest(unknownFields)
      }

      // Redaction drops every carried byte, leaving an empty request that encodes to nothing.
      public override fun redact(`value`: ConnectReaderRequest): ConnectReaderRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
