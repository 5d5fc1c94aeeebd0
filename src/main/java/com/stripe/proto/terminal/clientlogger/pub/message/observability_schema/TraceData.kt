/*
 * Defines a protobuf message with no declared fields, so its whole content is whatever unknown
 * fields came with it. The ADAPTER decodes by keeping every tag as an unknown field and encodes by
 * writing those raw bytes back unchanged. Builder, copy, equality and hashing all carry or compare
 * only those bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class TraceData(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TraceData, TraceData.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Passing the unknown bytes to the builder lets build() reproduce an equal instance.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TraceData) return false
    // An empty instance and one decoded from a single unknown field are not equal, because only
    // these bytes are compared.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "TraceData{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): TraceData =
      TraceData(unknownFields)

  public class Builder : Message.Builder<TraceData, Builder>() {
    override fun build(): TraceData = TraceData(
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TraceData> = object : ProtoAdapter<TraceData>(
      FieldEncoding.LENGTH_DELIMITED,
      TraceData::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.TraceData",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/observability_schema_model.proto"
    ) {
      override fun encodedSize(`value`: TraceData): Int {
        // With no known fields, the encoded size is just the unknown byte count, so an empty
        // instance encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TraceData) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: TraceData) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): TraceData {
        
        // Every tag falls to else, so each field read is kept verbatim, and forEachTag returns
        // them all as one ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return TraceData(
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, leaving an instance that encodes to nothing.
      override fun redact(`value`: TraceData): TraceData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
