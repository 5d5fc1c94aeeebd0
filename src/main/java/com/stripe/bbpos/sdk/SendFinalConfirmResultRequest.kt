/*
 * Defines a proto3 message carrying one boolean, confirm, plus any unrecognized fields, together
 * with its builder and a Wire ProtoAdapter. The adapter writes confirm under tag 1 only when it is
 * true, so a false value and an absent field decode the same. It appends unknownFields after the
 * known field, so unrecognized data survives a decode-encode round trip. newBuilder, Builder.build
 * and copy all carry both confirm and unknownFields across.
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

public class SendFinalConfirmResultRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val confirm: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendFinalConfirmResultRequest, SendFinalConfirmResultRequest.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.confirm = confirm
    // Carrying unknownFields into the builder lets build() return a message that re-encodes the
    // same bytes it was decoded from.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendFinalConfirmResultRequest) return false
    // Unknown fields take part in equality, so two messages with the same confirm but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    return confirm == other.confirm
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on every call. Example: empty unknown fields
    // (hash 0) and confirm true give 0 * 37 + 1231 = 1231.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + confirm.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """confirm=$confirm"""
    return result.joinToString(prefix = "SendFinalConfirmResultRequest{", separator = ", ", postfix
        = "}")
  }

  public fun copy(confirm: Boolean = this.confirm, unknownFields: ByteString =
      this.unknownFields): SendFinalConfirmResultRequest = SendFinalConfirmResultRequest(confirm,
      unknownFields)

  public class Builder : Message.Builder<SendFinalConfirmResultRequest, Builder>() {
    @JvmField
    public var confirm: Boolean = false

    public fun confirm(confirm: Boolean): Builder {
      this.confirm = confirm
      return this
    }

    public override fun build(): SendFinalConfirmResultRequest = SendFinalConfirmResultRequest(confirm,
        buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<SendFinalConfirmResultRequest> = object :
        ProtoAdapter<SendFinalConfirmResultRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendFinalConfirmResultRequest::class, 
      "type.googleapis.com/SendFinalConfirmResultRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/send_final_confirm_result.proto"
    ) {
      public override fun encodedSize(`value`: SendFinalConfirmResultRequest): Int {
        var size = value.unknownFields.size
        // Mirrors encode: a false confirm costs no bytes, so size stays at the unknown-field
        // length. A true confirm adds one tag byte and one varint byte, 2 in all.
        if (value.confirm != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.confirm)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SendFinalConfirmResultRequest) {
        if (value.confirm != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.confirm)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SendFinalConfirmResultRequest)
          {
        // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first places
        // them after tag 1 in the output, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.confirm != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.confirm)
      }

      public override fun decode(reader: ProtoReader): SendFinalConfirmResultRequest {
        var confirm: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins. Any other tag is kept as
            // raw bytes in the returned unknownFields.
            1 -> confirm = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendFinalConfirmResultRequest(
          confirm = confirm,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped, because confirm is not marked redacted and so stays
      // visible.
      public override fun redact(`value`: SendFinalConfirmResultRequest):
          SendFinalConfirmResultRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
