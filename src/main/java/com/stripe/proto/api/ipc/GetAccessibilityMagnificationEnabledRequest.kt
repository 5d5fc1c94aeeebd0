/*
 * Holds a proto3 request that declares no fields. Its only content is unknownFields, the bytes of
 * any tags read while decoding. Decoding treats every tag as unknown, and encoding writes those
 * bytes back unchanged. equals and hashCode depend only on them, but toString never shows them.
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

public class GetAccessibilityMagnificationEnabledRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAccessibilityMagnificationEnabledRequest,
    GetAccessibilityMagnificationEnabledRequest.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAccessibilityMagnificationEnabledRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached. Two requests with the same unknown bytes are equal and hash the same.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "GetAccessibilityMagnificationEnabledRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields):
      GetAccessibilityMagnificationEnabledRequest =
      GetAccessibilityMagnificationEnabledRequest(unknownFields)

  public class Builder :
      Message.Builder<GetAccessibilityMagnificationEnabledRequest, Builder>() {
    public override
        fun build(): GetAccessibilityMagnificationEnabledRequest =
            GetAccessibilityMagnificationEnabledRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetAccessibilityMagnificationEnabledRequest> =
        object : ProtoAdapter<GetAccessibilityMagnificationEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAccessibilityMagnificationEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetAccessibilityMagnificationEnabledRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      public override
          fun encodedSize(value: GetAccessibilityMagnificationEnabledRequest): Int {
        // The size is just the number of unknown bytes, so a request built with defaults encodes
        // to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter,
          value: GetAccessibilityMagnificationEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: GetAccessibilityMagnificationEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      public override
          fun decode(reader: ProtoReader): GetAccessibilityMagnificationEnabledRequest {
        // Every tag goes to readUnknownField, so all input bytes are kept in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetAccessibilityMagnificationEnabledRequest(
          unknownFields = unknownFields
        )
      }

      public override
          // The result has no unknown bytes, so it equals any request built with default values.
          fun redact(value: GetAccessibilityMagnificationEnabledRequest):
          GetAccessibilityMagnificationEnabledRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Builder has no field setters, so the body can only change unknown fields through the
     * inherited Message.Builder methods.
     */
    public fun build(body: Builder.() -> Unit): GetAccessibilityMagnificationEnabledRequest {
      val builder = Builder()
      body(builder)
      return builder.build()
    }
  }
}
