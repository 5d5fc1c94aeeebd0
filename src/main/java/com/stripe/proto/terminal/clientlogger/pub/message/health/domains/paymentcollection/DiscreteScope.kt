/*
 * Models a choice of at most one of three Counter values, held as nullable fields of the `event`
 * oneof. The init block enforces that choice on every path that builds an instance, and the
 * Builder setters keep it while fields are edited. The companion ADAPTER encodes, decodes and
 * redacts by handing each field to Counter.ADAPTER under its own tag. Unknown tags pass through as
 * raw bytes, so re-encoding keeps them.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.paymentcollection

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

// Field tags are this build's own: no code in the tree gives them.
/**
 * Payment collection events that are counted, not timed.
 *
 * The fields belong to the `event` oneof: at most one of them may be set.
 */
class DiscreteScope(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER", oneofName = "event", schemaIndex = 0)
  @JvmField
  val online_confirm_result: Counter? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER", oneofName = "event", schemaIndex = 1)
  @JvmField
  val reader_interface_changed: Counter? = null,
  @field:WireField(tag = 3, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER", oneofName = "event", schemaIndex = 2)
  @JvmField
  val reselect_tipping: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DiscreteScope, DiscreteScope.Builder>(ADAPTER, unknownFields) {
  init {
    // Every constructor call passes this check, including build(), copy() and decode, so an
    // instance never holds two events; for example, copy(reselect_tipping = c) on a message
    // already holding online_confirm_result throws IllegalArgumentException unless
    // online_confirm_result = null is passed too.
    require(countNonNull(online_confirm_result, reader_interface_changed, reselect_tipping) <= 1) {
      "At most one of online_confirm_result, reader_interface_changed, reselect_tipping may be non-null"
    }
  }

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.online_confirm_result = online_confirm_result
    builder.reader_interface_changed = reader_interface_changed
    builder.reselect_tipping = reselect_tipping
    // Unknown bytes are copied over so that a builder round trip re-emits them.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DiscreteScope) return false
    // Unknown bytes take part in equality, so messages whose set event matches but whose unread
    // fields differ compare unequal.
    return unknownFields == other.unknownFields &&
      online_confirm_result == other.online_confirm_result &&
      reader_interface_changed == other.reader_interface_changed &&
      reselect_tipping == other.reselect_tipping
  }

  override fun hashCode(): Int {
    // Zero marks the inherited cache as empty, and null fields add 0, so the hash of an empty
    // message is just the hash of its unknown bytes run through the multiplications.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (online_confirm_result?.hashCode() ?: 0)
      result = result * 37 + (reader_interface_changed?.hashCode() ?: 0)
      result = result * 37 + (reselect_tipping?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields are listed, so an empty message prints DiscreteScope{}.
    if (online_confirm_result != null) result += """online_confirm_result=$online_confirm_result"""
    if (reader_interface_changed != null) result += """reader_interface_changed=$reader_interface_changed"""
    if (reselect_tipping != null) result += """reselect_tipping=$reselect_tipping"""
    return result.joinToString(prefix = "DiscreteScope{", separator = ", ", postfix = "}")
  }

  fun copy(
    online_confirm_result: Counter? = this.online_confirm_result,
    reader_interface_changed: Counter? = this.reader_interface_changed,
    reselect_tipping: Counter? = this.reselect_tipping,
    unknownFields: ByteString = this.unknownFields,
  ): DiscreteScope = DiscreteScope(online_confirm_result, reader_interface_changed, reselect_tipping, unknownFields)

  class Builder : Message.Builder<DiscreteScope, Builder>() {
    // These public fields can be assigned directly, which skips the clearing the setters do;
    // setting two of them that way makes build() fail the init check.
    @JvmField
    var online_confirm_result: Counter? = null

    @JvmField
    var reader_interface_changed: Counter? = null

    @JvmField
    var reselect_tipping: Counter? = null

    /** Each setter clears the other fields of the oneof. */
    fun online_confirm_result(online_confirm_result: Counter?): Builder {
      this.online_confirm_result = online_confirm_result
      this.reader_interface_changed = null
      this.reselect_tipping = null
      return this
    }

    fun reader_interface_changed(reader_interface_changed: Counter?): Builder {
      this.online_confirm_result = null
      this.reader_interface_changed = reader_interface_changed
      this.reselect_tipping = null
      return this
    }

    fun reselect_tipping(reselect_tipping: Counter?): Builder {
      this.online_confirm_result = null
      this.reader_interface_changed = null
      this.reselect_tipping = reselect_tipping
      return this
    }

    // buildUnknownFields() supplies the bytes gathered through addUnknownFields, and the
    // constructor's check runs on the three fields as they stand.
    override fun build(): DiscreteScope = DiscreteScope(online_confirm_result, reader_interface_changed, reselect_tipping, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DiscreteScope> = object : ProtoAdapter<DiscreteScope>(
      FieldEncoding.LENGTH_DELIMITED,
      DiscreteScope::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.paymentcollection.DiscreteScope",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/paymentcollection/payment_collection_health.proto"
    ) {
      override fun encodedSize(value: DiscreteScope): Int {
        var size = value.unknownFields.size
        // Wire counts a null field as zero bytes, so only the set event, with its key and length
        // prefix, and the unknown bytes add to the total.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.online_confirm_result)
        size += Counter.ADAPTER.encodedSizeWithTag(2, value.reader_interface_changed)
        size += Counter.ADAPTER.encodedSizeWithTag(3, value.reselect_tipping)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DiscreteScope) {
        // A null value writes nothing, so at most one of these three calls emits a field, and the
        // unknown bytes always come last.
        Counter.ADAPTER.encodeWithTag(writer, 1, value.online_confirm_result)
        Counter.ADAPTER.encodeWithTag(writer, 2, value.reader_interface_changed)
        Counter.ADAPTER.encodeWithTag(writer, 3, value.reselect_tipping)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DiscreteScope {
        var online_confirm_result: Counter? = null
        var reader_interface_changed: Counter? = null
        var reselect_tipping: Counter? = null
        // Input that repeats a tag keeps only its last value, while input carrying two different
        // event tags leaves two fields set and the constructor below throws.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> online_confirm_result = Counter.ADAPTER.decode(reader)
            2 -> reader_interface_changed = Counter.ADAPTER.decode(reader)
            3 -> reselect_tipping = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DiscreteScope(online_confirm_result, reader_interface_changed, reselect_tipping, unknownFields)
      }

      // Each set Counter is passed to its own adapter's redact, and the unknown bytes are replaced
      // with empty.
      override fun redact(value: DiscreteScope): DiscreteScope = value.copy(
        online_confirm_result = value.online_confirm_result?.let(Counter.ADAPTER::redact),
        reader_interface_changed = value.reader_interface_changed?.let(Counter.ADAPTER::redact),
        reselect_tipping = value.reselect_tipping?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
