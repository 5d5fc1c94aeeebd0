/*
 * Represents the factory-reset reply, which has no declared fields; whatever bytes arrive are
 * stored as unknown fields and survive decode, copy, builder round trips and re-encoding. Its
 * companion ADAPTER performs all wire conversion, and equals and hashCode rest solely on those
 * stored bytes.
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

public class PerformFactoryResetResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PerformFactoryResetResponse, PerformFactoryResetResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Carries the stored unknown bytes into the builder so build() yields an equal response.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PerformFactoryResetResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Hashes only the unknown bytes, matching equals.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PerformFactoryResetResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PerformFactoryResetResponse =
      PerformFactoryResetResponse(unknownFields)

  public class Builder :
      Message.Builder<PerformFactoryResetResponse, Builder>() {
    override fun build(): PerformFactoryResetResponse =
        PerformFactoryResetResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PerformFactoryResetResponse> =
        object : ProtoAdapter<PerformFactoryResetResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PerformFactoryResetResponse::class, 
      "type.googleapis.com/com.stripe.proto.api.ipc.PerformFactoryResetResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/ipc/ipc_service.proto"
    ) {
      // Only unknown bytes are counted: a response decoded from 4 bytes of unrecognised fields
      // reports size 4, and an empty one reports 0.
      override fun encodedSize(`value`: PerformFactoryResetResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PerformFactoryResetResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PerformFactoryResetResponse) {
        // There is a single write of the unknown bytes, so writing back-to-front gives the same
        // output as the forward writer.
        writer.writeBytes(value.unknownFields)
      }

      // All tags fall through to readUnknownField, and forEachTag hands back the accumulated
      // bytes, which become the response's only state.
      override fun decode(reader: ProtoReader): PerformFactoryResetResponse {
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        }
        return PerformFactoryResetResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves an empty response, the only redacted form this type can
      // have.
      override fun redact(`value`: PerformFactoryResetResponse): PerformFactoryResetResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Java serialization version number for this class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
