/*
 * Holds one proto3 string field, tlv, as an immutable Wire message and converts it to and from
 * protobuf bytes through the companion ADAPTER. Builder, newBuilder and copy carry the string and
 * any retained unknown-field bytes between instances. The field is annotated as redacted: toString
 * never shows its contents, and redact clears it. An empty string is the default, is left out when
 * encoding, and is what decoding produces when tag 1 is absent.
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
import okio.ByteString

class RequestOnlineProcessResult(
    @field:JvmField
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        redacted = true,
        label = WireField.Label.OMIT_IDENTITY
    )
    val tlv: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestOnlineProcessResult, RequestOnlineProcessResult.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.tlv = tlv
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so messages with equal tlv strings can still differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestOnlineProcessResult) return false
    if (unknownFields != other.unknownFields) return false
    return tlv == other.tlv
  }

  /**
   * The result is cached after the first call, and 0 marks it as not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tlv.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Emits a fixed placeholder in place of the tlv value, so the output never contains the string's
   * contents.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """tlv=██"""
    return result.joinToString(prefix = "RequestOnlineProcessResult{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    tlv: String = this.tlv,
    unknownFields: ByteString = this.unknownFields
  ): RequestOnlineProcessResult = RequestOnlineProcessResult(tlv, unknownFields)

  class Builder : Message.Builder<RequestOnlineProcessResult, Builder>() {
    @JvmField
    var tlv: String = ""

    fun tlv(tlv: String): Builder {
      this.tlv = tlv
      return this
    }

    override fun build(): RequestOnlineProcessResult = RequestOnlineProcessResult(
      tlv = tlv,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @field:JvmField
    @Suppress("DEPRECATION")
    val ADAPTER: ProtoAdapter<RequestOnlineProcessResult> = object :
        ProtoAdapter<RequestOnlineProcessResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestOnlineProcessResult::class, 
      "type.googleapis.com/RequestOnlineProcessResult", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/on_request_online_process.proto"
    ) {
      override fun encodedSize(value: RequestOnlineProcessResult): Int {
        var size = value.unknownFields.size
        // Example: a three-character ASCII tlv costs 1 tag byte + 1 length byte + 3 UTF-8 bytes =
        // 5 bytes; an empty tlv adds nothing.
        if (value.tlv != "") size += STRING.encodedSizeWithTag(1, value.tlv)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RequestOnlineProcessResult) {
        if (value.tlv != "") STRING.encodeWithTag(writer, 1, value.tlv)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because this writer works backwards, which leaves them
      // after field 1 in the final output.
      override fun encode(writer: ReverseProtoWriter, value: RequestOnlineProcessResult) {
        writer.writeBytes(value.unknownFields)
        if (value.tlv != "") STRING.encodeWithTag(writer, 1, value.tlv)
      }

      override fun decode(reader: ProtoReader): RequestOnlineProcessResult {
        var tlv: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 replaces the previous value, so the last one in the input
            // wins.
            1 -> tlv = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RequestOnlineProcessResult(
          tlv = tlv,
          unknownFields = unknownFields
        )
      }

      // Clearing both the string and the unknown fields leaves a message whose encodedSize is 0.
      override fun redact(value: RequestOnlineProcessResult): RequestOnlineProcessResult =
          value.copy(
        tlv = "",
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
