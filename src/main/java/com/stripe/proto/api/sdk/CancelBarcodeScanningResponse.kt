/*
 * Defines an empty proto3 message type through Wire that holds nothing but unknown fields, so
 * whatever fields appear on the wire are kept rather than dropped. The companion ADAPTER sizes,
 * encodes (with forward and reverse writers), decodes and redacts instances. The Builder,
 * newBuilder and copy pass the retained unknown bytes between instances. Equality and hashing
 * depend only on those bytes.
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

class CancelBarcodeScanningResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelBarcodeScanningResponse, CancelBarcodeScanningResponse.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    // Carrying the unknown bytes into the builder means that building from it gives a message
    // equal to this one.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelBarcodeScanningResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash comes from the unknown bytes alone, which matches equals: two instances holding the
   * same bytes are equal and hash the same.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String {
    return "CancelBarcodeScanningResponse{}"
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): CancelBarcodeScanningResponse =
      CancelBarcodeScanningResponse(unknownFields)

  public class Builder : Message.Builder<CancelBarcodeScanningResponse, Builder>() {
    override fun build(): CancelBarcodeScanningResponse = CancelBarcodeScanningResponse(
      buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelBarcodeScanningResponse> = object :
        ProtoAdapter<CancelBarcodeScanningResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelBarcodeScanningResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelBarcodeScanningResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      override fun encodedSize(`value`: CancelBarcodeScanningResponse): Int {
        // The size is just the length of the retained unknown bytes, so an instance built with
        // ByteString.EMPTY encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CancelBarcodeScanningResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CancelBarcodeScanningResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CancelBarcodeScanningResponse {
        // Every tag goes to readUnknownField, so each field read is kept in the returned unknown
        // bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField) 
        return CancelBarcodeScanningResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves an instance equal to a default-constructed one.
      override fun redact(`value`: CancelBarcodeScanningResponse): CancelBarcodeScanningResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the block on a fresh Builder and builds the result, giving a DSL-style alternative to
     * the constructor.
     */
    public inline fun build(block: Builder.() -> kotlin.Unit): CancelBarcodeScanningResponse =
        Builder().apply(block).build()
  }
}
