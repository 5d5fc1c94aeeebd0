/*
 * Defines a proto3 message with no declared fields, whose instances hold nothing but the bytes of
 * unknown fields met while decoding. The ADAPTER collects every incoming tag into that buffer and
 * writes it back unchanged, so fields unknown to this schema survive re-encoding. Builder and
 * newBuilder carry the bytes across, and redact empties them, giving a value equal to the default
 * instance.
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

class StopSpeakerSessionRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StopSpeakerSessionRequest, StopSpeakerSessionRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Two instances are equal exactly when their unknown bytes are equal; nothing else is compared.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StopSpeakerSessionRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Consistent with equals because only the unknown bytes are hashed; nothing is cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Output is the same for every instance, since unknown bytes are not printed.
   */
  override fun toString(): String = "StopSpeakerSessionRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): StopSpeakerSessionRequest = StopSpeakerSessionRequest(
    unknownFields = unknownFields
  )

  class Builder : Message.Builder<StopSpeakerSessionRequest, Builder>() {
    override fun build(): StopSpeakerSessionRequest = StopSpeakerSessionRequest(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<StopSpeakerSessionRequest> = object :
        ProtoAdapter<StopSpeakerSessionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StopSpeakerSessionRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.StopSpeakerSessionRequest", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // Size is just the unknown byte count, so a default instance encodes to zero bytes.
      override fun encodedSize(value: StopSpeakerSessionRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: StopSpeakerSessionRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: StopSpeakerSessionRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): StopSpeakerSessionRequest {
        // Every tag is unknown to this message, so all of them are read into the returned byte
        // string.
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return StopSpeakerSessionRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes makes the redacted value equal StopSpeakerSessionRequest().
      override fun redact(value: StopSpeakerSessionRequest): StopSpeakerSessionRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Runs the lambda against a fresh Builder as receiver and returns the built message.
     */
    fun build(body: Builder.() -> Unit): StopSpeakerSessionRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
