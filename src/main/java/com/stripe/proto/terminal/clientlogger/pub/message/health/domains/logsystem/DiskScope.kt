/*
 * Holds the log system's size-on-disk metric as an immutable proto3 message, whose `event` oneof
 * carries either a Counter or a Gauge but not both. Each way of making an instance (copy(),
 * Builder.build(), decoding) ends in the primary constructor, whose init block rejects both fields
 * being set. The Builder's typed setters null the other branch, so chained calls cannot violate
 * that rule. ADAPTER encodes and decodes with Counter's adapter for tag 1 and Gauge's for tag 2,
 * and carries unrecognised tags through as unknownFields. The cached hash in the inherited
 * hashCode field depends on the message never changing after construction.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.logsystem

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Gauge
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Log system size-on-disk metric, sent either as a Counter or as a Gauge.
 *
 * The fields belong to the `event` oneof: at most one of them may be set.
 */
public class DiskScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    jsonName = "sizeOnDiskCounter",
    oneofName = "event",
    schemaIndex = 0,
  )
  @JvmField
  public val size_on_disk_counter: Counter? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Gauge#ADAPTER",
    jsonName = "sizeOnDiskGauge",
    oneofName = "event",
    schemaIndex = 1,
  )
  @JvmField
  public val size_on_disk_gauge: Gauge? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DiskScope, DiskScope.Builder>(ADAPTER, unknownFields) {
  /**
   * If both Counter and Gauge are non-null, require throws IllegalArgumentException; this guards
   * every construction path in this class.
   */
  init {
    require(countNonNull(size_on_disk_counter, size_on_disk_gauge) <= 1) {
      "At most one of size_on_disk_counter, size_on_disk_gauge may be non-null"
    }
  }

  /**
   * Copies fields straight into the Builder's properties; going through the setter methods would
   * null out the other oneof branch.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.size_on_disk_counter = size_on_disk_counter
    builder.size_on_disk_gauge = size_on_disk_gauge
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DiskScope) return false
    // Retained unknown bytes are part of equality, so messages that differ only in unknown fields
    // compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (size_on_disk_counter != other.size_on_disk_counter) return false
    if (size_on_disk_gauge != other.size_on_disk_gauge) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks the cache as empty; a real hash of 0 is harmlessly recomputed on later calls.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Combines with multiplier 37, and null fields contribute 0; for example, with no fields set
      // the value is unknownFields.hashCode() * 1369.
      result = result * 37 + (size_on_disk_counter?.hashCode() ?: 0)
      result = result * 37 + (size_on_disk_gauge?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Prints only the set fields, so an empty message shows as DiskScope{}.
    if (size_on_disk_counter != null) result += """size_on_disk_counter=$size_on_disk_counter"""
    if (size_on_disk_gauge != null) result += """size_on_disk_gauge=$size_on_disk_gauge"""
    return result.joinToString(prefix = "DiskScope{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance through the constructor, so setting size_on_disk_gauge on a copy of a
   * message holding a Counter throws unless size_on_disk_counter is passed as null too.
   */
  public fun copy(
    size_on_disk_counter: Counter? = this.size_on_disk_counter,
    size_on_disk_gauge: Gauge? = this.size_on_disk_gauge,
    unknownFields: ByteString = this.unknownFields,
  ): DiskScope =
      DiskScope(
      size_on_disk_counter = size_on_disk_counter,
      size_on_disk_gauge = size_on_disk_gauge,
      unknownFields = unknownFields,
      )

  public class Builder : Message.Builder<DiskScope, Builder>() {
    @JvmField
    public var size_on_disk_counter: Counter? = null

    @JvmField
    public var size_on_disk_gauge: Gauge? = null

    // Setting the Counter clears the Gauge, so whichever setter runs last decides the oneof
    // branch.
    public fun size_on_disk_counter(size_on_disk_counter: Counter?): Builder {
      this.size_on_disk_counter = size_on_disk_counter
      this.size_on_disk_gauge = null
      return this
    }

    public fun size_on_disk_gauge(size_on_disk_gauge: Gauge?): Builder {
      this.size_on_disk_gauge = size_on_disk_gauge
      this.size_on_disk_counter = null
      return this
    }

    // Unknown fields come from buildUnknownFields, which returns whatever was added, for example
    // by newBuilder().
    override fun build(): DiskScope =
        DiskScope(
      size_on_disk_counter = size_on_disk_counter,
      size_on_disk_gauge = size_on_disk_gauge,
      unknownFields = buildUnknownFields()
        )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DiskScope> = object : ProtoAdapter<DiskScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      DiskScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.logsystem.DiskScope",
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/logsystem/logsystem_health.proto"
    ) {
      override fun encodedSize(value: DiskScope): Int {
        var size = value.unknownFields.size
        // A null field gives size 0 here, so only the set branch and the unknown bytes count
        // toward the total.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.size_on_disk_counter)
        size += Gauge.ADAPTER.encodedSizeWithTag(2, value.size_on_disk_gauge)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DiskScope) {
        Counter.ADAPTER.encodeWithTag(writer, 1, value.size_on_disk_counter)
        Gauge.ADAPTER.encodeWithTag(writer, 2, value.size_on_disk_gauge)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so the steps run in the opposite order to the forward encode
      // (unknown bytes, tag 2, tag 1) and yield the same bytes.
      override fun encode(writer: ReverseProtoWriter, value: DiskScope) {
        writer.writeBytes(value.unknownFields)
        Gauge.ADAPTER.encodeWithTag(writer, 2, value.size_on_disk_gauge)
        Counter.ADAPTER.encodeWithTag(writer, 1, value.size_on_disk_counter)
      }

      override fun decode(reader: ProtoReader): DiskScope {
        var size_on_disk_counter: Counter? = null
        var size_on_disk_gauge: Gauge? = null
        // Tags other than 1 and 2 are kept through readUnknownField and returned by forEachTag;
        // input holding both tags sets both locals, and the constructor then throws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> size_on_disk_counter = Counter.ADAPTER.decode(reader)
            2 -> size_on_disk_gauge = Gauge.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DiskScope(
          size_on_disk_counter = size_on_disk_counter,
          size_on_disk_gauge = size_on_disk_gauge,
          unknownFields = unknownFields
        )
      }

      // Clears unknown fields and redacts the present Counter or Gauge with its matching adapter,
      // leaving null fields null.
      override fun redact(value: DiskScope): DiskScope = value.copy(
      size_on_disk_counter = value.size_on_disk_counter?.let(Counter.ADAPTER::redact),
      size_on_disk_gauge = value.size_on_disk_gauge?.let(Gauge.ADAPTER::redact),
      unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Applies the lambda to a fresh Builder and builds it, so the oneof check in the constructor
     * still runs.
     */
    public inline fun build(body: Builder.() -> Unit): DiskScope = Builder().apply(body).build()
  }
}
