/*
 * Defines a proto3 message that holds at most one crash Counter in the "event" oneof, and keeps
 * any unrecognized fields as raw bytes. Instances are immutable, so changes go through newBuilder
 * or copy, and Builder.build creates a new instance. The companion ADAPTER sizes, encodes and
 * decodes the message, handing tag 1 to Counter.ADAPTER. It writes the unknown bytes back out, so
 * they survive a round trip.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter
import kotlin.jvm.JvmField
import okio.ByteString

public class ErrorScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter#ADAPTER",
    oneofName = "event",
  )
  @JvmField
  public val crash: Counter? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ErrorScope, ErrorScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both the field and the unknown bytes, so calling build() on an unchanged builder gives
   * an equal message.
   */
  override fun newBuilder(): Builder = Builder().also {
      it.crash = crash
      it.addUnknownFields(unknownFields)
    }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ErrorScope) return false
    // Unknown bytes count toward equality, so two messages with the same crash but different
    // unrecognized fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (crash != other.crash) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cache as empty, so a hash that really computes to zero is recomputed on every
    // call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Example: with crash null, the result is unknownFields.hashCode() * 37 + 0.
      result = result * 37 + (crash?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only a non-null crash is listed, so an empty message prints as ErrorScope{}.
    if (crash != null) result += """crash=$crash"""
    return result.joinToString(prefix = "ErrorScope{", separator = ", ", postfix = "}")
  }

  public fun copy(crash: Counter? = this.crash, unknownFields: ByteString = this.unknownFields): ErrorScope = ErrorScope(crash, unknownFields)

  public class Builder : Message.Builder<ErrorScope, Builder>() {
    @JvmField
    public var crash: Counter? = null

    public fun crash(crash: Counter?): Builder = apply {
      this.crash = crash
    }

    public override fun build(): ErrorScope = ErrorScope(
      crash = crash,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ErrorScope> = object : ProtoAdapter<ErrorScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      ErrorScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.application.ErrorScope",
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/application/application_health.proto"
    ) {
      override fun encodedSize(`value`: ErrorScope): Int {
        var size = value.unknownFields.size
        // A null crash adds nothing to the size, which matches encode writing no tag for it.
        size += Counter.ADAPTER.encodedSizeWithTag(1, value.crash)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ErrorScope) {
        Counter.ADAPTER.encodeWithTag(writer, 1, value.crash)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ErrorScope) {
        // The reverse writer builds output back to front, so unknown bytes written first end up
        // after field 1, the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        Counter.ADAPTER.encodeWithTag(writer, 1, value.crash)
      }

      override fun decode(reader: ProtoReader): ErrorScope {
        var crash: Counter? = null
        // forEachTag gathers each field skipped through readUnknownField and returns them together
        // as bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later value replaces the earlier one.
            1 -> crash = Counter.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ErrorScope(
          crash = crash,
          unknownFields = unknownFields
        )
      }

      // Unknown bytes are dropped entirely, and a present crash is replaced by Counter's own
      // redacted form.
      override fun redact(`value`: ErrorScope): ErrorScope = value.copy(
        crash = value.crash?.let(Counter.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
