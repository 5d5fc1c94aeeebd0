/*
 * Represents a protobuf response message with one optional `system_context` field, using the Wire
 * runtime. Values are immutable; changes go through `copy` or through `newBuilder`, whose
 * `Builder` turns them back into a message with `build`. The companion `ADAPTER` is the single
 * codec for size, forward and reverse encoding, decoding and redaction. Tags the adapter does not
 * recognize are kept as raw `unknownFields` bytes, so they survive a decode-then-encode round
 * trip.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.model.sdk.SystemContext
import kotlin.jvm.JvmField
import okio.ByteString

public class CollectInteracRefundMethodResponse(
  @Deprecated(
      message = "system_context is deprecated"
  )
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.sdk.SystemContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "systemContext"
  )
  public val system_context: SystemContext? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CollectInteracRefundMethodResponse, CollectInteracRefundMethodResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * The builder receives both the field and the retained unknown bytes, so `newBuilder().build()`
   * yields a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_context = system_context
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CollectInteracRefundMethodResponse) return false
    // Unknown bytes take part in equality, so two responses with the same `system_context` but
    // different unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (system_context != other.system_context) return false
    return true
  }

  /**
   * The hash is cached in the inherited `hashCode` slot, where 0 means "not computed yet". A
   * message whose computed hash happens to be 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (system_context?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null context is left out, so an empty response prints as
    // `CollectInteracRefundMethodResponse{}`; unknown fields are never printed.
    if (system_context != null) result += """system_context=$system_context"""
    return result.joinToString(
      separator = ", ",
      prefix = "CollectInteracRefundMethodResponse{",
      postfix = "}"
    )
  }

  public fun copy(system_context: SystemContext? = this.system_context,
      unknownFields: ByteString = this.unknownFields): CollectInteracRefundMethodResponse =
      CollectInteracRefundMethodResponse(system_context, unknownFields)

  /**
   * Mutable staging object; unknown bytes added through `addUnknownFields` are materialized by
   * `buildUnknownFields` in `build`.
   */
  public class Builder : Message.Builder<CollectInteracRefundMethodResponse, Builder>() {
    @Deprecated(
        message = "system_context is deprecated"
    )
    @JvmField
    public var system_context: SystemContext? = null

    @Deprecated(
        message = "system_context is deprecated"
    )
    // Returns the same builder so setters can be chained.
    public fun system_context(system_context: SystemContext?): Builder = apply {
      this.system_context = system_context
    }

    public override fun build(): CollectInteracRefundMethodResponse =
        CollectInteracRefundMethodResponse(system_context = system_context, unknownFields =
        buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CollectInteracRefundMethodResponse> = object :
        ProtoAdapter<CollectInteracRefundMethodResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CollectInteracRefundMethodResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CollectInteracRefundMethodResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null `system_context` adds 0 bytes, matching `encode`, which writes nothing for a null
      // value.
      public override fun encodedSize(value: CollectInteracRefundMethodResponse): Int {
        var size = value.unknownFields.size
        size += SystemContext.ADAPTER.encodedSizeWithTag(1, value.system_context)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: CollectInteracRefundMethodResponse) {
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown bytes are written first here
      // to come out after tag 1, the same byte order as the forward `encode`.
      public override fun encode(writer: ReverseProtoWriter,
          value: CollectInteracRefundMethodResponse) {
        writer.writeBytes(value.unknownFields)
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
      }

      // Any tag other than 1 is captured by `forEachTag` into the returned unknown bytes.
      public override fun decode(reader: ProtoReader): CollectInteracRefundMethodResponse {
        var system_context: SystemContext? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each occurrence replaces the previous value, so the
            // last one wins.
            1 -> system_context = SystemContext.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CollectInteracRefundMethodResponse(
          system_context = system_context,
          unknownFields = unknownFields
        )
      }

      // The nested context is redacted by its own adapter, and all unknown bytes are dropped
      // because their contents cannot be inspected.
      public override fun redact(value: CollectInteracRefundMethodResponse):
          CollectInteracRefundMethodResponse = value.copy(
        system_context = value.system_context?.let(SystemContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
