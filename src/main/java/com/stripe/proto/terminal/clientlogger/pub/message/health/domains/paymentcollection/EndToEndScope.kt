/*
 * Holds a Wire-generated proto3 message whose oneof "event" carries at most one of two Timer
 * values, tagged 1 and 2. The init check rejects both being set, and each Builder setter clears
 * the other alternative so that build passes that check. ADAPTER turns instances into bytes and
 * back and keeps unrecognised fields as raw bytes. The same unknown bytes take part in equality
 * and hashing and are dropped on redaction. The hash is computed once and cached.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Both timers default to null, so an instance with neither set is valid and represents an empty
 * oneof.
 */
public class EndToEndScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    oneofName = "event",
    jsonName = "paymentCollection"
  )
  @JvmField
  public val payment_collection: Timer? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    oneofName = "event",
    jsonName = "subCategoryMeasurement"
  )
  @JvmField
  public val sub_category_measurement: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EndToEndScope, EndToEndScope.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull counts the non-null arguments, so passing both timers makes the count 2 and
    // require throws IllegalArgumentException.
    require(countNonNull(payment_collection, sub_category_measurement) <= 1) {
      "At most one of payment_collection, sub_category_measurement may be non-null"
    }
  }

  public override fun newBuilder(): Builder = Builder().apply {
    payment_collection = this@EndToEndScope.payment_collection
    sub_category_measurement = this@EndToEndScope.sub_category_measurement
    // Copying the unknown bytes keeps fields this class does not know through a newBuilder then
    // build round trip.
    addUnknownFields(unknownFields)
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EndToEndScope) return false
    // Two messages with equal timers but different unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (payment_collection != other.payment_collection) return false
    if (sub_category_measurement != other.sub_category_measurement) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 means not yet computed, so a message whose real hash is 0 recomputes it
    // on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0, so with neither timer set the result is unknownFields.hashCode() * 37
      // * 37.
      result = result * 37 + (payment_collection?.hashCode() ?: 0)
      result = result * 37 + (sub_category_measurement?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed, so an empty message prints "EndToEndScope{}".
    if (payment_collection != null) result += """payment_collection=$payment_collection"""
    if (sub_category_measurement != null) result +=
        """sub_category_measurement=$sub_category_measurement"""
    return result.joinToString(prefix = "EndToEndScope{", separator = ", ", postfix = "}")
  }

  public fun copy(
    payment_collection: Timer? = this.payment_collection,
    sub_category_measurement: Timer? = this.sub_category_measurement,
    unknownFields: ByteString = this.unknownFields
  ): EndToEndScope = EndToEndScope(payment_collection, sub_category_measurement, unknownFields)

  public class Builder : Message.Builder<EndToEndScope, Builder>() {
    @JvmField
    public var payment_collection: Timer? = null

    @JvmField
    public var sub_category_measurement: Timer? = null

    // Clearing the other field keeps the oneof rule, and passing null here leaves both fields
    // null.
    public fun payment_collection(payment_collection: Timer?): Builder {
      this.payment_collection = payment_collection
      this.sub_category_measurement = null
      return this
    }

    public fun sub_category_measurement(sub_category_measurement: Timer?): Builder {
      this.sub_category_measurement = sub_category_measurement
      this.payment_collection = null
      return this
    }

    // The public vars can be assigned directly without the setters, so setting both that way makes
    // this constructor call throw.
    public override fun build(): EndToEndScope = EndToEndScope(
      payment_collection,
      sub_category_measurement,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EndToEndScope> = object :
        ProtoAdapter<EndToEndScope>(
          FieldEncoding.LENGTH_DELIMITED,
          EndToEndScope::class,
          "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.paymentcollection.EndToEndScope",
          Syntax.PROTO_3,
          null,
          "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/paymentcollection/paymentcollection_health.proto"
        ) {
      public override fun encodedSize(value: EndToEndScope): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag yields 0 for a null value, so an absent alternative adds nothing to
        // the size.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.payment_collection)
        size += Timer.ADAPTER.encodedSizeWithTag(2, value.sub_category_measurement)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: EndToEndScope): Unit {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.payment_collection)
        Timer.ADAPTER.encodeWithTag(writer, 2, value.sub_category_measurement)
        // Unknown bytes are written after the known fields, in the same order that decode collects
        // them.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: EndToEndScope): Unit {
        // ReverseProtoWriter fills its output from the end backwards, so writing in reverse order
        // (unknown bytes, then tag 2, then tag 1) produces the same byte layout as the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 2, value.sub_category_measurement)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.payment_collection)
      }

      public override fun decode(reader: ProtoReader): EndToEndScope {
        var payment_collection: Timer? = null
        var sub_category_measurement: Timer? = null
        // forEachTag reads until the message ends and returns the bytes that readUnknownField
        // kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 keeps the last value. Input that carries both tags sets both
            // variables, and the constructor then throws.
            1 -> payment_collection = Timer.ADAPTER.decode(reader)
            2 -> sub_category_measurement = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EndToEndScope(payment_collection, sub_category_measurement, unknownFields)
      }

      // Each present timer is redacted by its own adapter, and the unknown bytes are discarded.
      public override fun redact(value: EndToEndScope): EndToEndScope = value.copy(
        payment_collection = value.payment_collection?.let(Timer.ADAPTER::redact),
        sub_category_measurement = value.sub_category_measurement?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * This fixes the Java serialization version of the class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}
