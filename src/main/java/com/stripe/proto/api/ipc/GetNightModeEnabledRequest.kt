/*
 * Defines an empty proto3 request message and its Wire adapter. The message declares no fields, so
 * its only state is the unknownFields bytes. Encoding writes those bytes back unchanged, decoding
 * routes every tag it meets into them, and equality and hashing look only at them. As a result,
 * any fields the bytes carry are kept intact across a decode and re-encode.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The get night mode enabled request.
 */
class GetNightModeEnabledRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetNightModeEnabledRequest, GetNightModeEnabledRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Only the unknown bytes need carrying over, since the Builder has no fields of its own.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetNightModeEnabledRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike messages with fields, this hash is not cached. Every instance without unknown bytes
   * hashes the same.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The list is never filled, so the result is always GetNightModeEnabledRequest{}, whatever
   * unknown bytes are held.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "GetNightModeEnabledRequest{", separator = ", ",
        postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): GetNightModeEnabledRequest =
      GetNightModeEnabledRequest(unknownFields)

  public class Builder :
      Message.Builder<GetNightModeEnabledRequest, Builder>() {
    public override fun build(): GetNightModeEnabledRequest =
        GetNightModeEnabledRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetNightModeEnabledRequest> = object :
        ProtoAdapter<GetNightModeEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetNightModeEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetNightModeEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // The size is just the length of the unknown bytes, so a request without any encodes to zero
      // bytes.
      public override fun encodedSize(`value`: GetNightModeEnabledRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetNightModeEnabledRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // With nothing but the unknown bytes to write, the reverse order needs no change from the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetNightModeEnabledRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is recognized, so every field read before the -1 end marker is kept as unknown
      // bytes.
      public override fun decode(reader: ProtoReader): GetNightModeEnabledRequest {
        val endTokenTag = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return GetNightModeEnabledRequest(
          unknownFields = reader.endMessageAndGetUnknownFields(endTokenTag)
        )
      }

      // Redaction leaves an empty request, equal to GetNightModeEnabledRequest().
      public override fun redact(`value`: GetNightModeEnabledRequest): GetNightModeEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Runs the lambda against a fresh Builder, whose only possible setup is adding unknown fields.
     */
    public fun build(body: Builder.() -> Unit): GetNightModeEnabledRequest =
        Builder().apply(body).build()
  }
}
