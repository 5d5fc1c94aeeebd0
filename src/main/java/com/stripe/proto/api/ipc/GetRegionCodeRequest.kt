/*
 * Represents a request with no declared fields, so its only content is the unknownFields byte
 * string that the companion ProtoAdapter reads and writes. Decoding stores every tag it meets as
 * unknown bytes, and encoding writes those bytes back. A request with no unknown content therefore
 * encodes to zero bytes, and any extra tags a sender adds survive a round trip.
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

public class GetRegionCodeRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetRegionCodeRequest, GetRegionCodeRequest.Builder>(ADAPTER, unknownFields) {
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetRegionCodeRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This hash is not cached, unlike the response types; it is derived from unknownFields on each
   * call.
   */
  override public fun hashCode(): Int = unknownFields.hashCode()

  override public fun toString(): String {
    val result = mutableListOf<String>()
    // There are no fields to list, so the result is always GetRegionCodeRequest{}.
    return result.joinToString(prefix = "GetRegionCodeRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): GetRegionCodeRequest =
      GetRegionCodeRequest(unknownFields)

  public class Builder : Message.Builder<GetRegionCodeRequest, Builder>() {
    override public fun build(): GetRegionCodeRequest = GetRegionCodeRequest(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetRegionCodeRequest> = object :
        ProtoAdapter<GetRegionCodeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetRegionCodeRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetRegionCodeRequest", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      override fun encodedSize(value: GetRegionCodeRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetRegionCodeRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetRegionCodeRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetRegionCodeRequest {
        // Every tag goes to readUnknownField, so all decoded content ends up in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetRegionCodeRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction empties unknownFields, which leaves a request that encodes to zero bytes.
      override fun redact(value: GetRegionCodeRequest): GetRegionCodeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    public inline fun build(body: Builder.() -> Unit): GetRegionCodeRequest =
        Builder().apply(body).build()
  }
}
