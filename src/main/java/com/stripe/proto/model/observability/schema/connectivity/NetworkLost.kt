/*
 * Models a protobuf message with no declared fields, so its only content is whatever unknown
 * fields arrive on the wire. The Wire ADAPTER decodes every tag into unknownFields and encodes by
 * writing those bytes back unchanged. Equality, hashing and copy all rest on that byte string
 * alone, and Builder keeps it across newBuilder and build.
 */
package com.stripe.proto.model.observability.schema.connectivity

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class NetworkLost(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NetworkLost, NetworkLost.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Carries the unknown fields into the builder so that build() gives back an equal message.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkLost) return false
    // With no declared fields, two instances are equal exactly when their unknown bytes match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    return "NetworkLost{}"
  }

  fun copy(unknownFields: ByteString = this.unknownFields): NetworkLost = NetworkLost(unknownFields)

  class Builder : Message.Builder<NetworkLost, Builder>() {
    override fun build(): NetworkLost = NetworkLost(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NetworkLost> = object : ProtoAdapter<NetworkLost>(
      FieldEncoding.LENGTH_DELIMITED, 
      NetworkLost::class, 
      "type.googleapis.com/com.stripe.proto.model.observability.schema.connectivity.NetworkLost",
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/observability/connectivity_event_model.proto"
    ) {
      override fun encodedSize(`value`: NetworkLost): Int {
        // Size is just the count of unknown bytes, since no known field adds tag or length bytes;
        // 4 unknown bytes give 4.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NetworkLost) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NetworkLost) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NetworkLost {
        // Every tag is unknown here, so each one is read and collected into the returned byte
        // string.
        val unknownFields = reader.forEachTag { tag ->
            reader.readUnknownField(tag)
          }
        return NetworkLost(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes and leaves an empty message.
      override fun redact(`value`: NetworkLost): NetworkLost = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
