package com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

// Source: com.stripe.terminal.clientlogger.pub.message.health.metrictype.Timer in com/stripe/terminal/clientlogger/pub/message/health/metrictype/metric_type_model.proto
public class Timer(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Timer, Timer.Builder>(ADAPTER, unknownFields) {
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
    if (other !is Timer) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "Timer{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): Timer = Timer(unknownFields)

  public class Builder : Message.Builder<Timer, Builder>() {
    override fun build(): Timer = Timer(
      buildUnknownFields(),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Timer> = object : ProtoAdapter<Timer>(
      FieldEncoding.LENGTH_DELIMITED, 
      Timer::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.metrictype.Timer",
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/metrictype/metric_type_model.proto"
    ) {
      // The encoded size is exactly the retained unknown bytes, so a Timer built with no unknown
      // fields encodes to zero bytes.
      override fun encodedSize(`value`: Timer): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Timer) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Timer) {
        writer.writeBytes(value.unknownFields)
      }

      // With no declared fields, every tag is kept as an unknown field, so decoding and
      // re-encoding preserves fields this schema lacks. Empty input gives an empty Timer.
      override fun decode(reader: ProtoReader): Timer {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return Timer(
          unknownFields = unknownFields
        )
      }

      // Redaction discards all unknown fields, because their contents cannot be checked for
      // sensitivity.
      override fun redact(`value`: Timer): Timer {
        return Timer(
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
