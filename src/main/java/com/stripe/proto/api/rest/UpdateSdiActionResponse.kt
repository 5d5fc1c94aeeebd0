/*
 * Wire protobuf message with no declared fields, so its whole content is whatever unknown fields
 * it was decoded with, kept as raw bytes. The companion ADAPTER does all encoding and decoding.
 * Builder, copy and redact only pass those bytes along or replace them.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class UpdateSdiActionResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateSdiActionResponse, UpdateSdiActionResponse.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Any two instances are equal exactly when their retained unknown bytes match, since there is
   * nothing else to compare.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateSdiActionResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Fixed text, so retained unknown bytes never appear in logs.
   */
  public override fun toString(): String = "UpdateSdiActionResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): UpdateSdiActionResponse =
      UpdateSdiActionResponse(unknownFields)

  public class Builder : Message.Builder<UpdateSdiActionResponse, Builder>() {
    public override fun build(): UpdateSdiActionResponse = UpdateSdiActionResponse(buildUnknownFields())
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdateSdiActionResponse> =
        object : ProtoAdapter<UpdateSdiActionResponse>(
          FieldEncoding.LENGTH_DELIMITED,
          UpdateSdiActionResponse::class,
          "type.googleapis.com/com.stripe.proto.api.rest.UpdateSdiActionResponse",
          Syntax.PROTO_3,
          null,
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
        ) {
          // The size is just the retained byte count; for example, 5 unknown bytes give 5, and an
          // empty message gives 0.
          public override fun encodedSize(`value`: UpdateSdiActionResponse): Int {
            var size = value.unknownFields.size
            return size
          }

          public override fun encode(writer: ProtoWriter, `value`: UpdateSdiActionResponse) {
            writer.writeBytes(value.unknownFields)
          }

          // Writes the same single block as the forward writer, so reversing the order changes
          // nothing.
          public override fun encode(writer: ReverseProtoWriter, `value`: UpdateSdiActionResponse) {
            writer.writeBytes(value.unknownFields)
          }

          public override fun decode(reader: ProtoReader): UpdateSdiActionResponse {
            // No tag is declared, so every tag read is kept as an unknown field.
            val unknownFields = reader.forEachTag(reader::readUnknownField)
            return UpdateSdiActionResponse(
              unknownFields = unknownFields,
            )
          }

          // Dropping the unknown bytes leaves an empty message, the only redacted form this type
          // can have.
          public override fun redact(`value`: UpdateSdiActionResponse): UpdateSdiActionResponse =
              value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

    private const val serialVersionUID: Long = 0L
  }
}
