/*
 * Defines a proto3 request message that declares no fields, so its only content is any
 * unrecognized field bytes it was decoded or built with. Its companion `ADAPTER` reads every tag
 * as unknown and writes those bytes back unchanged, so data from a wider schema survives a round
 * trip. Equality and hashing depend only on those bytes.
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

class GetBrightnessLevelRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetBrightnessLevelRequest, GetBrightnessLevelRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetBrightnessLevelRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached; it is recomputed from the unknown bytes on every call.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always the same text, even when unknown bytes are present.
   */
  public override fun toString(): String = "GetBrightnessLevelRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GetBrightnessLevelRequest =
      GetBrightnessLevelRequest(unknownFields)

  public class Builder : Message.Builder<GetBrightnessLevelRequest,
      GetBrightnessLevelRequest.Builder>() {
    public override fun build(): GetBrightnessLevelRequest =
        GetBrightnessLevelRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetBrightnessLevelRequest> = object :
        ProtoAdapter<GetBrightnessLevelRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      GetBrightnessLevelRequest::class,
      "type.googleapis.com/com.stripe.proto.api.ipc.GetBrightnessLevelRequest",
      Syntax.PROTO_3,
      null,
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // With no declared fields, a message built without unknown bytes encodes to zero bytes.
      public override fun encodedSize(value: GetBrightnessLevelRequest): Int =
          value.unknownFields.size

      public override fun encode(writer: ProtoWriter, value: GetBrightnessLevelRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: GetBrightnessLevelRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): GetBrightnessLevelRequest {
        // Every tag goes to `readUnknownField`, so all input bytes are kept as unknown fields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetBrightnessLevelRequest(unknownFields)
      }

      // Redaction leaves an empty message, equal to `GetBrightnessLevelRequest()`.
      public override fun redact(value: GetBrightnessLevelRequest): GetBrightnessLevelRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The Builder has no fields of its own, so `body` can only add unknown fields.
     */
    public fun build(body: Builder.() -> Unit): GetBrightnessLevelRequest {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
