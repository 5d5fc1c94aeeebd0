package com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// Source: com.stripe.terminal.clientlogger.pub.message.health.metrictype.Gauge in com/stripe/terminal/clientlogger/pub/message/health/metrictype/metric_type_model.proto
public class Gauge(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Gauge, Gauge.Builder>(ADAPTER, unknownFields) {
  /**
   * Copying the unknown fields keeps them through builder round-trips.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality rests only on the unknown bytes, and hashCode must match that.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Gauge) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "Gauge{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): Gauge = Gauge(unknownFields)

  public class Builder : Message.Builder<Gauge, Builder>() {
    override fun build(): Gauge = Gauge(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Gauge> = object : ProtoAdapter<Gauge>(
      FieldEncoding.LENGTH_DELIMITED, 
      Gauge::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.metrictype.Gauge",
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/metrictype/metric_type_model.proto"
    ) {
      // The encoded size is exactly the retained unknown bytes, so a Gauge built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: Gauge): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Gauge) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Gauge) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty Gauge.
      override fun decode(reader: ProtoReader): Gauge {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return Gauge(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: Gauge): Gauge {
        return Gauge(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
