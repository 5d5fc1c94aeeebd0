/*
 * A Wire protobuf message with no declared fields, so all of its content is the unknown-field
 * bytes it carries. Decoding reads every tag into those bytes, and encoding writes them back as
 * they are, so a decode and encode round trip keeps data this type does not recognize. The
 * builder, copy and newBuilder all pass the same bytes through, and equality and hashing depend
 * only on them.
 */
package com.stripe.bbpos.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class RequestFinalConfirmResult(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RequestFinalConfirmResult, RequestFinalConfirmResult.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestFinalConfirmResult) return false
    // Two instances are equal exactly when their kept unknown bytes match, because there is
    // nothing else to compare.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "RequestFinalConfirmResult{}"

  fun copy(unknownFields: ByteString = this.unknownFields): RequestFinalConfirmResult =
      RequestFinalConfirmResult(unknownFields)

  class Builder :
      Message.Builder<RequestFinalConfirmResult, Builder>() {
    override fun build(): RequestFinalConfirmResult = RequestFinalConfirmResult(
        buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RequestFinalConfirmResult> = object :
        ProtoAdapter<RequestFinalConfirmResult>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestFinalConfirmResult::class, 
      "type.googleapis.com/RequestFinalConfirmResult", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/bbpos/sdk/on_request_final_confirm.proto"
    ) {
      // The size is the raw byte count because both encode methods write only these bytes, with no
      // tag or length prefix of their own.
      override fun encodedSize(`value`: RequestFinalConfirmResult): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: RequestFinalConfirmResult) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RequestFinalConfirmResult) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): RequestFinalConfirmResult {
        val beginMessage = reader.beginMessage()
        // The message has no declared fields; every tag is kept as an unknown field.
        while (true) {
          val nextTag = reader.nextTag()
          if (nextTag == -1) break
          // The reader collects each unrecognized field so that endMessageAndGetUnknownFields can
          // return them together.
          reader.readUnknownField(nextTag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return RequestFinalConfirmResult(
          unknownFields = unknownFields
        )
      }

      // Redaction drops every unknown byte, which leaves an empty message that encodes to zero
      // bytes.
      override fun redact(`value`: RequestFinalConfirmResult): RequestFinalConfirmResult = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
