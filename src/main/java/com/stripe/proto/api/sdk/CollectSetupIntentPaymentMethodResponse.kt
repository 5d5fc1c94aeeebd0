/*
 * Defines a protobuf message with no declared fields, so its entire content is whatever unknown
 * fields came off the wire. The companion ADAPTER does all encoding and decoding. Decode keeps
 * every tag it meets as an unknown field, and encode writes those bytes back unchanged, so
 * decoding and then re-encoding reproduces the input bytes. Builder and copy carry the same
 * unknown bytes across, and equality and hashing depend on those bytes alone.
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

class CollectSetupIntentPaymentMethodResponse(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectSetupIntentPaymentMethodResponse, CollectSetupIntentPaymentMethodResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds the builder with this message's unknown bytes, so build() on an untouched builder
   * returns a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectSetupIntentPaymentMethodResponse) return false
    // With no declared fields, two instances are equal exactly when their unknown-field bytes
    // match, so any two empty messages are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "CollectSetupIntentPaymentMethodResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CollectSetupIntentPaymentMethodResponse =
      CollectSetupIntentPaymentMethodResponse(unknownFields)

  class Builder : Message.Builder<CollectSetupIntentPaymentMethodResponse, Builder>() {
    override fun build(): CollectSetupIntentPaymentMethodResponse =
        CollectSetupIntentPaymentMethodResponse(buildUnknownFields())
  }

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CollectSetupIntentPaymentMethodResponse> =
        object : ProtoAdapter<CollectSetupIntentPaymentMethodResponse>(
          FieldEncoding.LENGTH_DELIMITED, 
          com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodResponse::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodResponse", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
        ) {
          // The size is only the unknown-field byte count, so a freshly built message encodes to
          // zero bytes.
          override fun encodedSize(value: CollectSetupIntentPaymentMethodResponse): Int {
            var size = value.unknownFields.size
            return size
          }

          override fun encode(writer: ProtoWriter, value: CollectSetupIntentPaymentMethodResponse) {
            writer.writeBytes(value.unknownFields)
          }

          override fun encode(writer: ReverseProtoWriter, value: CollectSetupIntentPaymentMethodResponse) {
            writer.writeBytes(value.unknownFields)
          }

          // Every tag is unknown to this type, and readUnknownField stores each one so
          // endMessageAndGetUnknownFields can return them all.
          override fun decode(reader: ProtoReader): CollectSetupIntentPaymentMethodResponse {
            val type:CollectSetupIntentPaymentMethodResponse
            val token = reader.beginMessage()
            while (true) {
              val tag = reader.nextTag()
              // nextTag returns -1 once the length-delimited message body is used up.
              if (tag == -1) { // end message
                break
              }
              else {
                reader.readUnknownField(tag)
              }
            }
            val unknownFields:okio.ByteString = reader.endMessageAndGetUnknownFields(token)
            type = CollectSetupIntentPaymentMethodResponse(unknownFields)
            return type
          }

          // Redaction drops the unknown bytes, which leaves an empty message because there is no
          // declared field to keep.
          override fun redact(value: CollectSetupIntentPaymentMethodResponse): CollectSetupIntentPaymentMethodResponse = value.copy(
              unknownFields = ByteString.EMPTY
          )
        }

    private const val serialVersionUID: Long = 0L
  }
}
