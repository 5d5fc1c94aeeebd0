/*
 * Holds an optional Timer under field tag 1, in the "event" oneof, and moves it to and from
 * protobuf bytes through the companion ADAPTER. Instances are immutable, so changed copies come
 * from copy, or from newBuilder followed by build. Tags that decode does not recognize are kept as
 * unknownFields, written back out by both encoders, and counted in equals and hashCode.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer
import kotlin.jvm.JvmField
import okio.ByteString

public class EndToEndScope(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Timer#ADAPTER",
    oneofName = "event"
  )
  public val updates: Timer? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EndToEndScope, EndToEndScope.Builder>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.updates = updates
    // Carries the unknown fields over so that a message rebuilt from this builder encodes them
    // again.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EndToEndScope) return false
    if (unknownFields != other.unknownFields) return false
    if (updates != other.updates) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning not yet computed, so a message whose
    // hash comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (updates?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null timer is left out, so an empty message prints as EndToEndScope{}.
    if (updates != null) result += """updates=$updates"""
    return result.joinToString(prefix = "EndToEndScope{", separator = ", ", postfix = "}")
  }

  public fun copy(
    updates: Timer? = this.updates,
    unknownFields: ByteString = this.unknownFields,
  ): EndToEndScope = EndToEndScope(updates, unknownFields)

  public class Builder : Message.Builder<EndToEndScope, Builder>() {
    @JvmField
    public var updates: Timer? = null

    public fun updates(updates: Timer?): Builder {
      this.updates = updates
      return this
    }

    // buildUnknownFields gathers whatever unknown fields were added to this builder.
    public override fun build(): EndToEndScope = EndToEndScope(
      updates,
      buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EndToEndScope> = object : ProtoAdapter<EndToEndScope>(
      FieldEncoding.LENGTH_DELIMITED, 
      EndToEndScope::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.health.domains.updates.EndToEndScope", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/message/health/domains/updates/update_health.proto"
    ) {
      public override fun encodedSize(`value`: EndToEndScope): Int {
        var size = value.unknownFields.size
        // For a null updates, Wire's encodedSizeWithTag adds 0 and encodeWithTag writes nothing.
        size += Timer.ADAPTER.encodedSizeWithTag(1, value.updates)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: EndToEndScope) {
        Timer.ADAPTER.encodeWithTag(writer, 1, value.updates)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so writing unknownFields first places
      // them last, in the same order as the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: EndToEndScope) {
        writer.writeBytes(value.unknownFields)
        Timer.ADAPTER.encodeWithTag(writer, 1, value.updates)
      }

      public override fun decode(reader: ProtoReader): EndToEndScope {
        var updates: Timer? = null
        // forEachTag reads tags until the message ends and returns the unknown fields it
        // collected; if tag 1 repeats, the last Timer read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> updates = Timer.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EndToEndScope(
          updates = updates,
          unknownFields = unknownFields
        )
      }

      // Redaction drops every unknown field and redacts the nested timer, while a null timer stays
      // null.
      public override fun redact(`value`: EndToEndScope): EndToEndScope = value.copy(
        updates = value.updates?.let(Timer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
