/*
 * Defines a proto3 message carrying one optional string, tlv, marked redacted, along with its
 * builder and a Wire ProtoAdapter. tlv is nullable and is written whenever it is non-null. An
 * empty string therefore goes on the wire as tag 1 with length 0 and decodes as empty, while null
 * writes nothing and decodes as null. Both toString and redact hide the value: toString prints a
 * mask, and redact clears tlv together with unknown fields.
 */
package com.stripe.bbpos.sdk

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

public class SendOnlineProcessResultRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    redacted = true,
  )
  @JvmField
  public val tlv: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendOnlineProcessResultRequest, SendOnlineProcessResultRequest.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.tlv = tlv
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendOnlineProcessResultRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (tlv != other.tlv) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null tlv hashes to 0 through Kotlin's nullable hashCode, the same as an empty string.
      // equals still tells the two apart.
      result = result * 37 + tlv.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Because the field is marked redacted, only its presence is shown and never its content. A
    // null tlv is left out entirely, giving SendOnlineProcessResultRequest{}.
    if (tlv != null) result += """tlv=██"""
    return result.joinToString(prefix = "SendOnlineProcessResultRequest{", separator = ", ", postfix
        = "}")
  }

  public fun copy(tlv: String? = this.tlv, unknownFields: ByteString = this.unknownFields):
      SendOnlineProcessResultRequest = SendOnlineProcessResultRequest(tlv, unknownFields)

  public class Builder : Message.Builder<SendOnlineProcessResultRequest, Builder>() {
    @JvmField
    public var tlv: String? = null

    public fun tlv(tlv: String?): Builder {
      this.tlv = tlv
      return this
    }

    public override fun build(): SendOnlineProcessResultRequest =
        SendOnlineProcessResultRequest(tlv, buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<SendOnlineProcessResultRequest> = object :
        ProtoAdapter<SendOnlineProcessResultRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendOnlineProcessResultRequest::class, 
      "type.googleapis.com/SendOnlineProcessResultRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/send_online_process_result.proto"
    ) {
      public override fun encodedSize(`value`: SendOnlineProcessResultRequest): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag returns 0 for null. A 3-character ASCII string adds 1 tag byte, 1
        // length byte and 3 data bytes, 5 in all.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.tlv)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SendOnlineProcessResultRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tlv)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SendOnlineProcessResultRequest)
          {
        writer.writeBytes(value.unknownFields)
        // Reverse writing puts tlv ahead of the unknown fields in the final bytes, the same order
        // as the forward encode.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tlv)
      }

      public override fun decode(reader: ProtoReader): SendOnlineProcessResultRequest {
        var tlv: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 keeps the last string read. An absent tag leaves tlv null rather
            // than empty.
            1 -> tlv = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendOnlineProcessResultRequest(
          tlv = tlv,
          unknownFields = unknownFields
        )
      }

      // Clears tlv because it is marked redacted, and also drops unknown fields, so no raw bytes
      // survive into the copy.
      public override fun redact(`value`: SendOnlineProcessResultRequest):
          SendOnlineProcessResultRequest = value.copy(
        tlv = null,
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
