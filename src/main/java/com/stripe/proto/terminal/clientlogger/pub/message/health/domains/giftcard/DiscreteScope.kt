/*
 * Holds a protobuf one-of of two Counter metrics for gift card health and converts it to and from
 * the wire format through the ADAPTER in the companion object. The constructor rejects instances
 * with both counters set, and the Builder's setters clear the other field so a built message keeps
 * that rule. ADAPTER sizes, writes, decodes and redacts by delegating each field to
 * Counter.ADAPTER. Bytes for tags it does not recognise are kept in unknownFields, so a
 * decode-then-encode round trip keeps them.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Health metrics for discrete operations in the gift card domain.
 * At most one event may be set at a time.
 */
class DiscreteScope(
  /**
   * An operation encountered an error.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    jsonName = "operationError",
    oneofName = "event",
    schemaIndex = 0,
  )
  val operation_error: Counter? = null,
  /**
   * An unexpected (internal) error occurred.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    jsonName = "unexpectedError",
    oneofName = "event",
    schemaIndex = 1,
  )
  val unexpected_error: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY,
): Message<DiscreteScope, DiscreteScope.Builder>(ADAPTER, unknownFields) {
  init {
    // countNonNull returns how many arguments are non-null, so 0 or 1 passes and 2 throws
    // IllegalArgumentException; this also fires from decode when the input carries both tag 1 and
    // tag 2.
    require(countNonNull(operation_error, unexpected_error) <= 1) {
      "At most one of operation_error, unexpected_error may be non-null"
    }
  }

  /**
   * Fields are assigned directly rather than through the setters, which would clear each other, so
   * build() on an unchanged builder yields an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.operation_error = operation_error
    builder.unexpected_error = unexpected_error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DiscreteScope) return false
    // Unknown bytes take part in equality, so two messages with the same counters but different
    // preserved unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (operation_error != other.operation_error) return false
    if (unexpected_error != other.unexpected_error) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cached field inherited from Message where 0 means not yet computed, so a
    // message whose combined hash is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For an unknown-field hash h, an operation_error hash c and no unexpected_error, the result
      // is (h * 37 + c) * 37 + 0.
      result = result * 37 + (operation_error?.hashCode() ?: 0)
      result = result * 37 + (unexpected_error?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (operation_error != null) result += """operation_error=$operation_error"""
    if (unexpected_error != null) result += """unexpected_error=$unexpected_error"""
    // Null fields are left out, so a message with neither counter set prints DiscreteScope{}.
    return result.joinToString(prefix = "DiscreteScope{", separator = ", ", postfix = "}")
  }

  /**
   * Goes through the constructor, so passing two non-null counters throws just as direct
   * construction does.
   */
  fun copy(
    operation_error: Counter? = this.operation_error,
    unexpected_error: Counter? = this.unexpected_error,
    unknownFields: ByteString = this.unknownFields,
  ): DiscreteScope = DiscreteScope(operation_error, unexpected_error, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DiscreteScope> = object : ProtoAdapter<DiscreteScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      DiscreteScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/giftcard/gift_card_health.proto"
    ) {
      override fun encodedSize(`value`: DiscreteScope): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag adds the tag and length prefix for a set counter and nothing for a
        // null one, matching what encode writes.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.operation_error)
        size += Counter.ADAPTER.encodedSizeWithTag(2, value.unexpected_error)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DiscreteScope) {
        Counter.ADAPTER.encodeWithTag(writer, 1, value.operation_error)
        Counter.ADAPTER.encodeWithTag(writer, 2, value.unexpected_error)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so these steps run opposite to
      // the forward encode to give the same layout: tag 1, tag 2, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: DiscreteScope) {
        writer.writeBytes(value.unknownFields)
        Counter.ADAPTER.encodeWithTag(writer, 2, value.unexpected_error)
        Counter.ADAPTER.encodeWithTag(writer, 1, value.operation_error)
      }

      override fun decode(reader: ProtoReader): DiscreteScope {
        var operation_error: Counter? = null
        var unexpected_error: Counter? = null
        // forEachTag visits each field and returns the bytes gathered by readUnknownField; if a
        // tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> operation_error = Counter.ADAPTER.decode(reader)
            2 -> unexpected_error = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DiscreteScope(
          operation_error = operation_error,
          unexpected_error = unexpected_error,
          unknownFields = unknownFields
        )
      }

      // Only counters that are already set are redacted, so the one-of rule still holds, and
      // unknown fields are dropped entirely.
      override fun redact(`value`: DiscreteScope): DiscreteScope = value.copy(
        operation_error = value.operation_error?.let(Counter.ADAPTER::redact),
        unexpected_error = value.unexpected_error?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    // Configures a new Builder inside the lambda and builds it in one expression, for example
    // build { operation_error(c) }.
    inline fun build(body: Builder.() -> Unit): DiscreteScope = Builder().apply(body).build()
  }

  /**
   * The public fields can be assigned directly, which skips the clearing done by the setters;
   * build() then throws if both ended up non-null.
   */
  class Builder : Message.Builder<DiscreteScope, Builder>() {
    @JvmField
    var operation_error: Counter? = null

    @JvmField
    var unexpected_error: Counter? = null

    /**
     * An operation encountered an error.
     */
    fun operation_error(operation_error: Counter?): Builder {
      this.operation_error = operation_error
      // Calling operation_error(a) and then unexpected_error(b) leaves only b set, and passing
      // null clears both fields.
      this.unexpected_error = null
      return this
    }

    /**
     * An unexpected (internal) error occurred.
     */
    fun unexpected_error(unexpected_error: Counter?): Builder {
      this.unexpected_error = unexpected_error
      this.operation_error = null
      return this
    }

    /**
     * buildUnknownFields returns the bytes added through addUnknownFields, such as those copied in
     * by newBuilder.
     */
    override fun build(): DiscreteScope = DiscreteScope(
      operation_error = operation_error,
      unexpected_error = unexpected_error,
      unknownFields = buildUnknownFields()
    )
  }
}
