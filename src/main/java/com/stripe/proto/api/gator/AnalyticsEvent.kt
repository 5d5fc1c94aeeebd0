/*
 * AnalyticsEvent is an immutable proto3 message that carries an event type, a reader UUID string,
 * an optional InstantPb timestamp, a string-to-string tag map and any wire bytes it did not
 * recognise. Instances come from the constructor, from Builder.build, from copy, or from the
 * companion ADAPTER's decode, and newBuilder turns an instance back into a Builder. The ADAPTER
 * leaves out fields that hold their default (INVALID, empty string, null), so a default field and
 * a missing field look the same on the wire. equals and hashCode cover all four fields plus the
 * unknown bytes.
 */
package com.stripe.proto.api.gator

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import com.stripe.proto.model.common.InstantPb
import okio.ByteString

/**
 * System logging telemetry events.
 */
public class AnalyticsEvent(
  event_type: AnalyticsEventType = AnalyticsEventType.ANALYTICS_EVENT_TYPE_INVALID,
  reader_uuid: String = "",
  instant: InstantPb? = null,
  tags: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AnalyticsEvent, AnalyticsEvent.Builder>(ADAPTER, unknownFields) {
  /**
   * With OMIT_IDENTITY, ANALYTICS_EVENT_TYPE_INVALID is treated as unset, which is why encode and
   * encodedSize skip tag 1 for that value.
   */
  @WireField(
    adapter = "com.stripe.proto.api.gator.AnalyticsEventType#ADAPTER",
    tag = 1,
    jsonName = "eventType",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val `event_type`: AnalyticsEventType =
      event_type

  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 2,
    jsonName = "readerUuid",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val `reader_uuid`: String =
      reader_uuid

  /**
   * Null means not set, so the adapter writes tag 3 only when it is present, and redact replaces
   * it with its own redacted form.
   */
  @WireField(
    adapter = "com.stripe.proto.model.common.InstantPb#ADAPTER",
    tag = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  public val `instant`: InstantPb? =
      instant

  @WireField(
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 4,
  )
  @JvmField
  public val tags: Map<String, String> = immutableCopyOf("tags", tags)

  /**
   * The unknown fields are carried over as well, so calling build() on the returned Builder gives
   * back a message equal to this one.
   */
  override public fun newBuilder(): Builder {
    val builder = Builder()
    builder.`event_type` = event_type
    builder.`reader_uuid` = reader_uuid
    builder.`instant` = instant
    builder.`tags` = tags
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AnalyticsEvent) return false
    // Unknown bytes are compared too, so two events whose known fields match but whose
    // unrecognised bytes differ are not equal.
    if (unknownFields != other.unknownFields) return false
    if (event_type != other.event_type) return false
    if (reader_uuid != other.reader_uuid) return false
    if (instant != other.instant) return false
    if (tags != other.tags) return false
    return true
  }

  override public fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; it
    // folds each part in as result * 37 + next, so a message whose hash really is 0 recomputes it
    // on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + event_type.hashCode()
      result = result * 37 + reader_uuid.hashCode()
      result = result * 37 + (instant?.hashCode() ?: 0)
      result = result * 37 + tags.hashCode()
      hashCode = result
    }
    return result
  }

  override public fun toString(): String {
    val result = mutableListOf<String>()
    result += """event_type=$event_type"""
    // reader_uuid goes through sanitize before it is shown, and event_type is always listed, while
    // instant and tags appear only when set.
    result += """reader_uuid=${sanitize(reader_uuid)}"""
    if (instant != null) result += """instant=$instant"""
    if (tags.isNotEmpty()) result += """tags=$tags"""
    return result.joinToString(prefix = "AnalyticsEvent{", separator = ", ", postfix = "}")
  }

  /**
   * Any subset of the fields can be replaced while the rest keep their current values; redact
   * relies on this.
   */
  public fun copy(
    event_type: AnalyticsEventType = this.event_type,
    reader_uuid: String = this.reader_uuid,
    instant: InstantPb? = this.instant,
    tags: Map<String, String> = this.tags,
    unknownFields: ByteString = this.unknownFields,
  ): AnalyticsEvent = AnalyticsEvent(event_type, reader_uuid, instant, tags, unknownFields)

  /**
   * The Builder's fields start at the same defaults as the constructor parameters, so an untouched
   * Builder builds the same message as AnalyticsEvent().
   */
  public class Builder : Message.Builder<AnalyticsEvent, Builder>() {
    @JvmField
    public var event_type: AnalyticsEventType = AnalyticsEventType.ANALYTICS_EVENT_TYPE_INVALID

    @JvmField
    public var reader_uuid: String = ""

    @JvmField
    public var instant: InstantPb? = null

    @JvmField
    public var tags: Map<String, String> = emptyMap()

    public fun event_type(event_type: AnalyticsEventType): Builder {
      this.event_type = event_type
      return this
    }

    public fun reader_uuid(reader_uuid: String): Builder {
      this.reader_uuid = reader_uuid
      return this
    }

    public fun instant(instant: InstantPb?): Builder {
      this.instant = instant
      return this
    }

    public fun tags(tags: Map<String, String>): Builder {
      this.tags = tags
      return this
    }

    override public fun build(): AnalyticsEvent = AnalyticsEvent(
      event_type = event_type,
      reader_uuid = reader_uuid,
      instant = instant,
      tags = tags,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AnalyticsEvent> = object : ProtoAdapter<AnalyticsEvent>(
      FieldEncoding.LENGTH_DELIMITED,
      AnalyticsEvent::class,
      "type.googleapis.com/com.stripe.proto.api.gator.AnalyticsEvent",
      Syntax.PROTO_3,
      null,
      "uppsala/src/main/proto/com/stripe/terminal/terminal/pub/api/gator/gator_service.proto"
    ) {
      // The map adapter is built on first use and then reused for every size, encode and decode
      // call on this adapter.
      private val tagsAdapter: ProtoAdapter<Map<String, String>> by lazy {
        val keyAdapter = ProtoAdapter.STRING
        val valueAdapter = ProtoAdapter.STRING
        ProtoAdapter.newMapAdapter(keyAdapter, valueAdapter)
      }

      // The conditions here must match encode exactly, or a length prefix written for a nested
      // message will disagree with the bytes that follow; for example, reader_uuid "abc" adds 1
      // tag byte, 1 length byte and 3 data bytes, which is 5.
      override public fun encodedSize(`value`: AnalyticsEvent): Int {
        var size = value.unknownFields.size
        if (value.`event_type` != AnalyticsEventType.ANALYTICS_EVENT_TYPE_INVALID)
            size += AnalyticsEventType.ADAPTER.encodedSizeWithTag(1, value.`event_type`)
        if (value.`reader_uuid` != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                value.`reader_uuid`)
        if (value.`instant` != null) size += InstantPb.ADAPTER.encodedSizeWithTag(3, value.`instant`)
        size += tagsAdapter.encodedSizeWithTag(4, value.`tags`)
        return size
      }

      override public fun encode(writer: ProtoWriter, `value`: AnalyticsEvent): Unit {
        if (value.`event_type` != AnalyticsEventType.ANALYTICS_EVENT_TYPE_INVALID)
            AnalyticsEventType.ADAPTER.encodeWithTag(writer, 1, value.`event_type`)
        if (value.`reader_uuid` != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                value.`reader_uuid`)
        if (value.`instant` != null) InstantPb.ADAPTER.encodeWithTag(writer, 3, value.`instant`)
        tagsAdapter.encodeWithTag(writer, 4, value.`tags`)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the back, so the steps run in reverse to produce
      // the same field order as the forward encode, with tag 1 first and the unknown bytes last.
      override public fun encode(writer: ReverseProtoWriter, `value`: AnalyticsEvent): Unit {
        writer.writeBytes(value.unknownFields)
        tagsAdapter.encodeWithTag(writer, 4, value.`tags`)
        if (value.`instant` != null) InstantPb.ADAPTER.encodeWithTag(writer, 3, value.`instant`)
        if (value.`reader_uuid` != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                value.`reader_uuid`)
        if (value.`event_type` != AnalyticsEventType.ANALYTICS_EVENT_TYPE_INVALID)
            AnalyticsEventType.ADAPTER.encodeWithTag(writer, 1, value.`event_type`)
      }

      override public fun decode(reader: ProtoReader): AnalyticsEvent {
        var eventType: AnalyticsEventType = AnalyticsEventType.ANALYTICS_EVENT_TYPE_INVALID
        var readerUuid: String = ""
        var instant: InstantPb? = null
        val tags = mutableMapOf<String, String>()
        // forEachTag returns the bytes of every field passed to readUnknownField or
        // addUnknownField, and those bytes become the message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no matching constant leaves eventType at INVALID, and the raw
            // number is kept as a varint unknown field under tag 1 so that re-encoding does not
            // lose it.
            1 -> try {
              eventType = AnalyticsEventType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 or tag 3 appears more than once, each read overwrites the previous one, so
            // the last occurrence wins.
            2 -> readerUuid = ProtoAdapter.STRING.decode(reader)
            3 -> instant = InstantPb.ADAPTER.decode(reader)
            // Each tag-4 record decodes to a map entry and is merged in, so with a duplicate key
            // the later entry replaces the earlier one.
            4 -> tags.putAll(tagsAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return AnalyticsEvent(
          event_type = eventType,
          reader_uuid = readerUuid,
          instant = instant,
          tags = tags,
          unknownFields = unknownFields
        )
      }

      // Redaction clears the unknown bytes and redacts the nested instant, and it returns the
      // event type, reader_uuid and tags unchanged.
      override public fun redact(`value`: AnalyticsEvent): AnalyticsEvent = value.copy(
        instant = value.`instant`?.let(InstantPb.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
