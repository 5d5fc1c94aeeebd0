/*
 * Models a request message that declares no fields and only carries unknown-field bytes through
 * encode and decode. The companion ADAPTER reads the message body tag by tag, stores every tag as
 * an unknown field, and writes the stored bytes back out unchanged on encode, with the same bytes
 * for the forward and reverse writers. newBuilder, Builder.build and copy all pass the unknown
 * bytes along, so any of these round trips keeps them intact. Because nothing else is stored,
 * equals, hashCode and toString depend only on those bytes or ignore them.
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

class CollectSourceRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<CollectSourceRequest, CollectSourceRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the unknown bytes into the new builder, so rebuilding without changes yields an equal
   * request.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectSourceRequest) return false
    // Identity on unknown bytes is the only test available, because the type has no declared
    // fields to compare.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The unknown bytes are not printed, so every instance shows the same text whatever it carries.
   */
  override fun toString(): String = "CollectSourceRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CollectSourceRequest =
      CollectSourceRequest(unknownFields)

  class Builder : Message.Builder<CollectSourceRequest, Builder>() {
    override fun build(): CollectSourceRequest = CollectSourceRequest(buildUnknownFields())
  }

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CollectSourceRequest> =
        object : ProtoAdapter<CollectSourceRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          com.stripe.proto.api.sdk.CollectSourceRequest::class, 
          "type.googleapis.com/com.stripe.proto.api.sdk.CollectSourceRequest", 
          Syntax.PROTO_3, 
          null, 
          ("proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/"+"jack_rabbit_service.proto")) 
          {
                    // Encoded length equals the stored unknown bytes, so a default instance
                    // contributes zero bytes to any enclosing message.
                    override fun encodedSize(value: com.stripe.proto.api.sdk.CollectSourceRequest): Int {
                        var size = value.unknownFields.size
                        return size
                    }

                    override fun encode(writer: ProtoWriter,
                                        value: com.stripe.proto.api.sdk.CollectSourceRequest) {
                        // Writing the raw bytes reproduces each unknown tag, with its key and
                        // value, exactly as it was read.
                        writer.writeBytes(value.unknownFields)
                    }

                    override fun encode(writer: ReverseProtoWriter,
                                        value: com.stripe.proto.api.sdk.CollectSourceRequest) {
                        writer.writeBytes(value.unknownFields)
                    }

                    // The loop consumes tags until nextTag signals the end with -1, and each tag
                    // is kept rather than skipped.
                    override fun decode(reader: ProtoReader): com.stripe.proto.api.sdk.CollectSourceRequest {
                        val CollectSourceRequest:com.stripe.proto.api.sdk.CollectSourceRequest
                        val token = reader.beginMessage()

                        while (true) {
                            val tag = reader.nextTag()
                            if (tag == -1) { // end message
                                break
                            } else {
                                reader.readUnknownField(tag)
                            }
                        }
                        // Returns every tag read since beginMessage; the token must be the one
                        // that beginMessage returned.
                        val unknownFields:ByteString = reader.endMessageAndGetUnknownFields(token)
                        CollectSourceRequest = com.stripe.proto.api.sdk.CollectSourceRequest(unknownFields)

                        return CollectSourceRequest
                    }

                    // Redaction clears the unknown bytes, so a redacted request encodes to
                    // nothing.
                    override fun redact(value: com.stripe.proto.api.sdk.CollectSourceRequest): com.stripe.proto.api.sdk.CollectSourceRequest = value.copy(
                        unknownFields = ByteString.EMPTY
                    )

                };

    private const val serialVersionUID: Long = 0L
  }
}
