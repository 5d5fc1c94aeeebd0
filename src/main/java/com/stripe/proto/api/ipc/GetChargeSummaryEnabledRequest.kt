/*
 * Defines a proto3 request message with no declared fields for asking whether a charge summary is
 * enabled. Its only content is the bytes of any unrecognised fields, which the ADAPTER reads and
 * writes back unchanged. A default instance therefore encodes to zero bytes, and all instances
 * with empty unknown fields are equal to each other.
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

class GetChargeSummaryEnabledRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChargeSummaryEnabledRequest, GetChargeSummaryEnabledRequest.Builder>(ADAPTER,
    unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChargeSummaryEnabledRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached; it is computed from the unknown-field bytes on every call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Returns a fixed string, so unknown fields never appear in the output, even when present.
   */
  override fun toString(): String = "GetChargeSummaryEnabledRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetChargeSummaryEnabledRequest =
      GetChargeSummaryEnabledRequest(unknownFields)

  class Builder :
      Message.Builder<GetChargeSummaryEnabledRequest, Builder>() {
    override fun build(): GetChargeSummaryEnabledRequest = GetChargeSummaryEnabledRequest(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetChargeSummaryEnabledRequest> = object :
        ProtoAdapter<GetChargeSummaryEnabledRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChargeSummaryEnabledRequest::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.GetChargeSummaryEnabledRequest",
      Syntax.PROTO_3, 
      null, 
      "com/stripe/proto/api/ipc/ipc_service.proto"
    ) {
      // The size is exactly the length of the unknown-field bytes, which is 0 for a message built
      // with defaults.
      override fun encodedSize(value: GetChargeSummaryEnabledRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetChargeSummaryEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetChargeSummaryEnabledRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetChargeSummaryEnabledRequest {
        // With no known tags, every field encountered is read as unknown and kept, so re-encoding
        // reproduces the input's fields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetChargeSummaryEnabledRequest(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown fields leaves an empty message, equal to
      // GetChargeSummaryEnabledRequest().
      override fun redact(value: GetChargeSummaryEnabledRequest): GetChargeSummaryEnabledRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The Builder has no setters of its own, so the lambda can only add unknown fields through the
     * inherited builder API.
     */
    fun build(body: Builder.() -> Unit): GetChargeSummaryEnabledRequest =
        Builder().apply(body).build()
  }
}
