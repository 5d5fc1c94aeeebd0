/*
 * Holds one log entry as a proto3 message: an optional timestamp and a string-to-string map of
 * tags, plus any wire bytes this class does not recognise. Instances are immutable; changes go
 * through copy or through newBuilder, the Builder setters and build. The companion ADAPTER turns
 * instances into protobuf bytes and back: encoding writes the timestamp, then the tags, then the
 * unknown bytes, and decoding gathers the same three parts. hashCode is computed once and stored
 * in the inherited hashCode slot.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.stripe.proto.model.common.InstantPb
import okio.ByteString

class LogEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.common.InstantPb#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val instant: InstantPb? = null,
  tags: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LogEvent, LogEvent.Builder>(ADAPTER, unknownFields) {
  /**
   * Callers read tags through this property, not through the constructor parameter, which goes
   * through Wire's immutableCopyOf so the message keeps an unmodifiable map.
   */
  @field:WireField(
    tag = 2,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  val tags: Map<String, String> = immutableCopyOf("tags", tags)

  /**
   * Unknown fields go into the builder too, so a value taken apart and rebuilt keeps bytes from
   * fields this class does not model.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.instant = instant
    builder.tags = tags
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LogEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (instant != other.instant) return false
    if (tags != other.tags) return false
    return true
  }

  /**
   * A stored value of 0 means no hash has been computed yet. A message whose hash really is 0 is
   * therefore recomputed on every call, and the result is still correct.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (instant?.hashCode() ?: 0)
      result = result * 37 + tags.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * A null instant and an empty tag map are left out, so a default LogEvent prints as
   * "LogEvent{}".
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (instant != null) result += """instant=$instant"""
    if (tags.isNotEmpty()) result += """tags=$tags"""
    return result.joinToString(prefix = "LogEvent{", separator = ", ", postfix = "}")
  }

  fun copy(
    instant: InstantPb? = this.instant,
    tags: Map<String, String> = this.tags,
    unknownFields: ByteString = this.unknownFields
  ): LogEvent = LogEvent(instant, tags, unknownFields)

  class Builder : Message.Builder<LogEvent, Builder>() {
    @JvmField
    var instant: InstantPb? = null

    @JvmField
    var tags: Map<String, String> = emptyMap()

    fun instant(instant: InstantPb?): Builder {
      this.instant = instant
      return this
    }

    fun tags(tags: Map<String, String>): Builder {
      this.tags = tags
      return this
    }

    override fun build(): LogEvent =
        LogEvent(
      instant = instant,
      tags = tags,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LogEvent> = object : ProtoAdapter<LogEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      LogEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.api.LogEvent", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/terminal/clientlogger/pub/api/client_logger_service.proto"
    ) {
      // Each map entry is written as its own tag-2 record holding a key and a value, so a map of
      // three tags becomes three tag-2 records on the wire.
      private val tagsAdapter: ProtoAdapter<Map<String, String>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      // This must add up the same parts that encode writes, or length prefixes in an enclosing
      // message would be wrong. A null instant or an empty map adds nothing here.
      override fun encodedSize(value: LogEvent): Int {
        var size = value.unknownFields.size
        size += InstantPb.ADAPTER.encodedSizeWithTag(1, value.instant)
        size += tagsAdapter.encodedSizeWithTag(2, value.tags)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LogEvent) {
        InstantPb.ADAPTER.encodeWithTag(writer, 1, value.instant)
        tagsAdapter.encodeWithTag(writer, 2, value.tags)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the parts go in reverse order:
      // unknown bytes, then tags, then instant. The finished bytes then match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: LogEvent) {
        writer.writeBytes(value.unknownFields)
        tagsAdapter.encodeWithTag(writer, 2, value.tags)
        InstantPb.ADAPTER.encodeWithTag(writer, 1, value.instant)
      }

      // Tag 2 arrives once per map entry, so entries are merged with putAll rather than replaced.
      // If a key repeats, the later value wins. If tag 1 repeats, the last instant read wins.
      override fun decode(reader: ProtoReader): LogEvent {
        var instant: InstantPb? = null
        val tags = mutableMapOf<String, String>()
        val unknownFields = reader.forEachTag { tag ->
          when(tag) {
            1 -> instant = InstantPb.ADAPTER.decode(reader)
            2 -> tags.putAll(tagsAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return LogEvent(
          instant = instant,
          tags = tags,
          unknownFields = unknownFields
        )
      }

      // Tags pass through unchanged. Only the nested instant is redacted by its own adapter, and
      // the unknown bytes are dropped.
      override fun redact(value: LogEvent): LogEvent = value.copy(
        instant = value.instant?.let(InstantPb.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
