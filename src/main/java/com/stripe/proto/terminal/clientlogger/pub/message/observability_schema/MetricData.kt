/*
 * A protobuf message with no declared fields, so its only content is the unknown-field bytes it
 * carries through decode, copy and re-encode. The Wire adapter reads every tag into that buffer
 * and writes the buffer back unchanged, so fields from a newer schema survive a round trip.
 * Equality, hashing and builder state all rest on that one buffer.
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

class MetricData(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MetricData, MetricData.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Seeding the builder with the unknown fields lets build() return a message with the same
    // bytes.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MetricData) return false
    // Unknown fields are the only state, so two messages that hold no unknown fields compare
    // equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The output stays empty even when unknown fields hold data.
   */
  override fun toString(): String = "MetricData{}"

  fun copy(unknownFields: ByteString = this.unknownFields): MetricData = MetricData(unknownFields)

  class Builder : Message.Builder<MetricData, Builder>() {
    override fun build(): MetricData = MetricData(
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MetricData> = object : ProtoAdapter<MetricData>(
      FieldEncoding.LENGTH_DELIMITED,
      MetricData::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.MetricData",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/observability_schema_model.proto"
    ) {
      override fun encodedSize(`value`: MetricData): Int {
        // The size is just the unknown-field byte count, so an empty message encodes to zero
        // bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: MetricData) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: MetricData) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MetricData {
        // forEachTag hands each tag to readUnknownField and returns the collected bytes, since no
        // tag is a known field here.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return MetricData(
          unknownFields = unknownFields
        )
      }

      // Redacting drops every unknown field, which leaves an empty message.
      override fun redact(`value`: MetricData): MetricData = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
