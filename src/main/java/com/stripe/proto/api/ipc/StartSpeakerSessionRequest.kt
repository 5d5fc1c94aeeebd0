/*
 * Defines a proto3 message with no declared fields, so an instance carries only the raw bytes of
 * any unknown fields read off the wire. The companion ADAPTER sends every decoded tag to the
 * unknown-field buffer and writes that buffer back verbatim, so a message from a newer schema
 * survives a decode/encode round trip. newBuilder and Builder.build pass the same bytes back and
 * forth. redact discards them, leaving a message equal to the default instance.
 */
package com.stripe.proto.api.ipc

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class StartSpeakerSessionRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StartSpeakerSessionRequest, StartSpeakerSessionRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Identity is decided only by the retained unknown bytes, so an instance decoded from empty
   * input equals StartSpeakerSessionRequest().
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StartSpeakerSessionRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Matches equals by hashing only the unknown bytes; it is recomputed on each call rather than
   * cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The retained unknown bytes are never printed, so every instance renders as the same text.
   */
  override fun toString(): String = "StartSpeakerSessionRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): StartSpeakerSessionRequest = StartSpeakerSessionRequest(
    unknownFields = unknownFields
  )

  class Builder : Message.Builder<StartSpeakerSessionRequest, Builder>() {
    override fun build(): StartSpeakerSessionRequest = StartSpeakerSessionRequest(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StartSpeakerSessionRequest> = object :
        ProtoAdapter<StartSpeakerSessionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StartSpeakerSessionRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.StartSpeakerSessionRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // The encoded length is exactly the count of retained unknown bytes; a default instance
      // gives 0, meaning an empty payload.
      override fun encodedSize(value: StartSpeakerSessionRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: StartSpeakerSessionRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // With a single chunk to write, writing it from the back yields the same bytes as the
      // forward writer.
      override fun encode(writer: ReverseProtoWriter, value: StartSpeakerSessionRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StartSpeakerSessionRequest {
        // Because no tags are declared, every field read is kept as unknown; the block's result is
        // the collected bytes.
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return StartSpeakerSessionRequest(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: StartSpeakerSessionRequest): StartSpeakerSessionRequest = 
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets callers fill a fresh Builder inside a lambda with it as receiver; build runs once after
     * the body returns.
     */
    fun build(body: Builder.() -> Unit): StartSpeakerSessionRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
