/*
 * Defines a protobuf message with no declared fields, whose only content is the unknown-field
 * bytes it carries. The builder, copy, equality and the adapter all pass those bytes through
 * unchanged. Encoding writes them raw, and decoding gathers every tag back into them.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import java.io.IOException

class TtpUpdateReaderRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TtpUpdateReaderRequest, TtpUpdateReaderRequest.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The unknown fields are copied into the builder so that build() reproduces the same bytes.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown-field bytes, so any two instances holding identical bytes
   * are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpUpdateReaderRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no content, even when unknown fields are present.
   */
  override fun toString(): String = "TtpUpdateReaderRequest{}"

  fun copy(unknownFields: ByteString =
      this.unknownFields): TtpUpdateReaderRequest = TtpUpdateReaderRequest(unknownFields)

  class Builder : Message.Builder<TtpUpdateReaderRequest, Builder>() {
    public override fun build(): TtpUpdateReaderRequest = TtpUpdateReaderRequest(buildUnknownFields())
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<TtpUpdateReaderRequest> = object :
        ProtoAdapter<TtpUpdateReaderRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpUpdateReaderRequest::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpUpdateReaderRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      // The size is just the unknown-field byte count; it is 0 for a default instance, and it
      // matches what both encode methods write.
      public override fun encodedSize(`value`: TtpUpdateReaderRequest): Int {
        var size = 0
        size += value.unknownFields.size
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: TtpUpdateReaderRequest): Unit {
        // The bytes already include their own tags, so they are written verbatim with nothing
        // added.
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter, `value`: TtpUpdateReaderRequest):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): TtpUpdateReaderRequest {
        // The message has no known fields, so every tag is kept as an unknown field.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return TtpUpdateReaderRequest(
          unknownFields = unknownFields,
        )
      }

      // Dropping all unknown bytes leaves nothing, so a redacted value equals a default instance.
      public override fun redact(`value`: TtpUpdateReaderRequest): TtpUpdateReaderRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Calling build {} with an empty body yields an instance with no unknown fields.
     */
    @JvmSynthetic
    inline fun build(body: Builder.() -> Unit): TtpUpdateReaderRequest = Builder().apply(body).build()
  }
}
