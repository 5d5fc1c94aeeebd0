/*
 * A proto3 response message with a single optional, deprecated SystemContext at tag 1, plus any
 * unknown fields kept for round trips. Instances come from the constructor, the Builder, copy() or
 * the companion ADAPTER. ADAPTER hands sizing, encoding, decoding and redaction of the nested
 * value to SystemContext.ADAPTER, and passes unknown bytes through unchanged. The members that
 * touch the field carry DEPRECATION suppression so those uses do not raise warnings. The hash is
 * cached in the base class after its first computation.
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
import okio.ByteString

public class CancelCollectReusableCardResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.sdk.SystemContext#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "systemContext",
  )
  @Deprecated(
    message = "system_context is deprecated"
  )
  @JvmField
  public val system_context: SystemContext? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CancelCollectReusableCardResponse,
    CancelCollectReusableCardResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both the context and the unknown bytes, so build() on an unchanged builder gives an
   * equal response.
   */
  @Suppress("DEPRECATION")
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_context = system_context
    builder.addUnknownFields(unknownFields)
    return builder
  }

  @Suppress("DEPRECATION")
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CancelCollectReusableCardResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (system_context != other.system_context) return false
    return true
  }

  @Suppress("DEPRECATION")
  override fun hashCode(): Int {
    // A stored value of 0 means not yet computed. The hash is unknownFields.hashCode() * 37 + the
    // context hash, where a null context adds 0. If the combined result happens to be 0 it is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (system_context?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  @Suppress("DEPRECATION")
  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unknown bytes are never printed, and a null context gives
    // "CancelCollectReusableCardResponse{}".
    if (system_context != null) result += """system_context=$system_context"""
    return result.joinToString(prefix = "CancelCollectReusableCardResponse{", separator = ", ",
        postfix = "}")
  }

  @Suppress("DEPRECATION")
  public fun copy(system_context: SystemContext? = this.system_context, unknownFields: ByteString =
      this.unknownFields): CancelCollectReusableCardResponse = CancelCollectReusableCardResponse(
    system_context = system_context,
    unknownFields = unknownFields
  )

  public class Builder : Message.Builder<CancelCollectReusableCardResponse, Builder>() {
    @JvmField
    public var system_context: SystemContext? = null

    @Suppress("DEPRECATION")
    @Deprecated(
      message = "system_context is deprecated"
    )
    // Returns the same builder so setters can be chained before build().
    public fun system_context(system_context: SystemContext?): Builder = apply {
      this.system_context = system_context
    }

    override fun build(): CancelCollectReusableCardResponse = CancelCollectReusableCardResponse(
      system_context = system_context,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CancelCollectReusableCardResponse> = object :
        ProtoAdapter<CancelCollectReusableCardResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CancelCollectReusableCardResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.CancelCollectReusableCardResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      @Suppress("DEPRECATION")
      override fun encodedSize(`value`: CancelCollectReusableCardResponse): Int {
        var size = value.unknownFields.size
        // Adds the tag, length and body of the context. A null context adds nothing, matching
        // encode(), which then writes no field 1.
        size += SystemContext.ADAPTER.encodedSizeWithTag(1, value.system_context)
        return size
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ProtoWriter, `value`: CancelCollectReusableCardResponse) {
        // The forward writer emits field 1 first, then the unknown bytes.
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
        writer.writeBytes(value.unknownFields)
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ReverseProtoWriter, `value`: CancelCollectReusableCardResponse) {
        // The reverse writer fills its buffer from the end, so the opposite call order yields the
        // same byte layout as the forward writer.
        writer.writeBytes(value.unknownFields)
        SystemContext.ADAPTER.encodeWithTag(writer, 1, value.system_context)
      }

      @Suppress("DEPRECATION")
      override fun decode(reader: ProtoReader): CancelCollectReusableCardResponse {
        var system_context: SystemContext? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each decode replaces the earlier value, so the last
            // one is kept.
            1 -> system_context = SystemContext.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CancelCollectReusableCardResponse(
          system_context = system_context,
          unknownFields = unknownFields
        )
      }

      // A non-null context is redacted through its own adapter, a null one stays null, and the
      // unknown bytes are always dropped.
      @Suppress("DEPRECATION")
      override fun redact(`value`: CancelCollectReusableCardResponse):
          CancelCollectReusableCardResponse = value.copy(
        system_context = value.system_context?.let<SystemContext, SystemContext>(SystemContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
