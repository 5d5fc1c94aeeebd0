/*
 * A Wire protobuf message with no declared fields carries only unknown-field bytes through
 * building, copying, encoding, decoding and redaction. The companion ADAPTER does the wire work:
 * encode writes the retained bytes unchanged, decode gathers every tag into them, and redact drops
 * them. Equality and hashing depend on those bytes alone.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

import kotlin.jvm.JvmField

import okio.ByteString

/**
 * Represents a request to CheckHealth.
 */
public class CheckHealthRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CheckHealthRequest, CheckHealthRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder is seeded with the current unknown fields, so build() yields a message equal to
   * this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CheckHealthRequest) return false
    // Two requests are equal only when their unknown-field bytes match; two empty requests are
    // always equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The unknown fields are left out of the text, so any two requests print the same.
   */
  override fun toString(): String = "CheckHealthRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): CheckHealthRequest =
      CheckHealthRequest(unknownFields)

  public class Builder : Message.Builder<CheckHealthRequest, Builder>() {
    override fun build(): CheckHealthRequest = CheckHealthRequest(buildUnknownFields())
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<CheckHealthRequest> = object : ProtoAdapter<CheckHealthRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CheckHealthRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.rest.CheckHealthRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
    ) {
      // The body size is just the unknown-field byte count; for example, 5 retained bytes give a
      // size of 5.
      override fun encodedSize(`value`: CheckHealthRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CheckHealthRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, but a single write makes the order
      // irrelevant here.
      override fun encode(writer: ReverseProtoWriter, `value`: CheckHealthRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CheckHealthRequest {
        val beginMessage = reader.beginMessage()
        // The message has no known fields; every tag is kept as an unknown field.
        while (true) {
          val tag = reader.nextTag()
          // A tag of -1 marks the end of this message's bytes.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(beginMessage)
        return CheckHealthRequest(unknownFields = unknownFields,)
      }

      // Redaction removes the unknown fields, leaving an empty request.
      override fun redact(`value`: CheckHealthRequest): CheckHealthRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
