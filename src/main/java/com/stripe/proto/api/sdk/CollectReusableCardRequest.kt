/*
 * Represents a protobuf request message that declares no fields, using the Wire runtime. The only
 * data it carries is the raw `unknownFields` bytes, which the companion `ADAPTER` keeps whole
 * through decoding and re-encoding. Equality, hashing, copying and building all work on those
 * bytes alone.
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

/**
 * Request to start collection of a reusable card
 */
public class CollectReusableCardRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CollectReusableCardRequest, CollectReusableCardRequest.Builder>(ADAPTER,
    unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectReusableCardRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached here because it only delegates to the unknown bytes.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public fun copy(unknownFields: ByteString = this.unknownFields): CollectReusableCardRequest =
      CollectReusableCardRequest(unknownFields)

  /**
   * The output is always `CollectReusableCardRequest{}`, even when unknown bytes are present, so
   * two unequal requests can print the same.
   */
  public override fun toString(): String =
      buildString {
        append("CollectReusableCardRequest{")
        append("}")
      }

  public class Builder : Message.Builder<CollectReusableCardRequest, Builder>() {
    public override fun build(): CollectReusableCardRequest =
        CollectReusableCardRequest(unknownFields = buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CollectReusableCardRequest> = object :
        ProtoAdapter<CollectReusableCardRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CollectReusableCardRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CollectReusableCardRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      public override fun encodedSize(value: CollectReusableCardRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CollectReusableCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: CollectReusableCardRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is routed to `readUnknownField`, so the whole encoded
      // input ends up in `unknownFields`.
      public override fun decode(reader: ProtoReader): CollectReusableCardRequest {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CollectReusableCardRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves a request equal to a freshly built empty one.
      public override fun redact(value: CollectReusableCardRequest): CollectReusableCardRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
