/*
 * A Wire-generated proto3 message that records a locale configuration change: an optional previous
 * and new LocaleConfig, plus two strings, trigger and device_locale. Instances are immutable, and
 * copy or the Builder produce changed versions. The companion ADAPTER sizes, encodes, decodes and
 * redacts these messages. Fields left at their default (null or empty string) are never written,
 * so after decoding they come back as defaults. Tags this class does not know are kept in
 * unknownFields when decoding and written back when encoding.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.locale_config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Event fired when the locale configuration changes.
 */
public class LocaleConfigChangeEvent(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "fromLocaleConfig",
    schemaIndex = 0
  )
  @JvmField
  public val from_locale_config: LocaleConfig? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfig#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "toLocaleConfig",
    schemaIndex = 1
  )
  @JvmField
  public val to_locale_config: LocaleConfig? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  @JvmField
  public val trigger: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceLocale",
    schemaIndex = 3
  )
  @JvmField
  public val device_locale: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocaleConfigChangeEvent, LocaleConfigChangeEvent.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Copies every field and the retained unknown bytes into a fresh Builder. The HIDDEN deprecation
   * makes it uncallable from Kotlin, where copy serves instead, but Java callers can still use it.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.from_locale_config = from_locale_config
    builder.to_locale_config = to_locale_config
    builder.trigger = trigger
    builder.device_locale = device_locale
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Retained unknown bytes count toward equality, so two events with identical known fields but
   * different unknownFields are not equal; LocaleConfig values are compared with their own equals.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocaleConfigChangeEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (from_locale_config != other.from_locale_config) return false
    if (to_locale_config != other.to_locale_config) return false
    if (trigger != other.trigger) return false
    if (device_locale != other.device_locale) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means not yet computed. Each step
    // multiplies by 37 and then adds the next field's hash, with a null config adding 0. A hash
    // that really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (from_locale_config?.hashCode() ?: 0)
      result = result * 37 + (to_locale_config?.hashCode() ?: 0)
      result = result * 37 + trigger.hashCode()
      result = result * 37 + device_locale.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null configs are left out of the text, but both strings are always printed, even when empty;
    // sanitize escapes their contents.
    if (from_locale_config != null) result +=
        """from_locale_config=$from_locale_config"""
    if (to_locale_config != null) result += """to_locale_config=$to_locale_config"""
    result += """trigger=${sanitize(trigger)}"""
    result += """device_locale=${sanitize(device_locale)}"""
    return result.joinToString(prefix = "LocaleConfigChangeEvent{", separator = ", ", postfix =
        "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(trigger = "x") keeps both configs,
   * device_locale and the unknown bytes unchanged.
   */
  public fun copy(
    from_locale_config: LocaleConfig? = this.from_locale_config,
    to_locale_config: LocaleConfig? = this.to_locale_config,
    trigger: String = this.trigger,
    device_locale: String = this.device_locale,
    unknownFields: ByteString = this.unknownFields,
  ): LocaleConfigChangeEvent = LocaleConfigChangeEvent(from_locale_config, to_locale_config,
      trigger, device_locale, unknownFields)

  /**
   * Mutable counterpart of the message; its fields are public for Java, and each setter returns
   * this so calls can be chained.
   */
  public class Builder : Message.Builder<LocaleConfigChangeEvent, Builder>() {
    @JvmField
    public var from_locale_config: LocaleConfig? = null

    @JvmField
    public var to_locale_config: LocaleConfig? = null

    @JvmField
    public var trigger: String = ""

    @JvmField
    public var device_locale: String = ""

    public fun from_locale_config(from_locale_config: LocaleConfig?): Builder {
      this.from_locale_config = from_locale_config
      return this
    }

    public fun to_locale_config(to_locale_config: LocaleConfig?): Builder {
      this.to_locale_config = to_locale_config
      return this
    }

    public fun trigger(trigger: String): Builder {
      this.trigger = trigger
      return this
    }

    public fun device_locale(device_locale: String): Builder {
      this.device_locale = device_locale
      return this
    }

    // buildUnknownFields gathers whatever addUnknownFields collected, for example the bytes
    // carried over by newBuilder.
    public override fun build(): LocaleConfigChangeEvent = LocaleConfigChangeEvent(
      from_locale_config = from_locale_config,
      to_locale_config = to_locale_config,
      trigger = trigger,
      device_locale = device_locale,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Length-delimited proto3 adapter, registered under its type URL and proto source path, used
     * by the Message base class for serialization.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<LocaleConfigChangeEvent> = object :
        ProtoAdapter<LocaleConfigChangeEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocaleConfigChangeEvent::class, 
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfigChangeEvent", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/locale_config/locale_config_model.proto"
    ) {
      // Must skip exactly the fields that encode skips, or an enclosing message's length prefix
      // would disagree with the bytes written. For example, trigger "abc" adds one key byte for
      // tag 3, one length byte and three payload bytes, which makes 5.
      public override fun encodedSize(value: LocaleConfigChangeEvent): Int {
        var size = value.unknownFields.size 
        if (value.from_locale_config != null) size +=
            LocaleConfig.ADAPTER.encodedSizeWithTag(1, value.from_locale_config) 
        if (value.to_locale_config != null) size +=
            LocaleConfig.ADAPTER.encodedSizeWithTag(2, value.to_locale_config) 
        if (value.trigger != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.trigger) 
        if (value.device_locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.device_locale) 
        return size
      }

      // The forward writer emits known fields in ascending tag order and appends the retained
      // unknown bytes at the end.
      public override fun encode(writer: ProtoWriter, value: LocaleConfigChangeEvent) {
        if (value.from_locale_config != null) LocaleConfig.ADAPTER.encodeWithTag(writer, 1,
            value.from_locale_config)
        if (value.to_locale_config != null) LocaleConfig.ADAPTER.encodeWithTag(writer, 2,
            value.to_locale_config)
        if (value.trigger != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.trigger)
        if (value.device_locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.device_locale)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from back to front. Writing the unknown bytes first
      // and the tags in descending order therefore yields the same byte order as the forward
      // encode.
      public override fun encode(writer: ReverseProtoWriter, value: LocaleConfigChangeEvent) {
        writer.writeBytes(value.unknownFields)
        if (value.device_locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.device_locale)
        if (value.trigger != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.trigger)
        if (value.to_locale_config != null) LocaleConfig.ADAPTER.encodeWithTag(writer, 2,
            value.to_locale_config)
        if (value.from_locale_config != null) LocaleConfig.ADAPTER.encodeWithTag(writer, 1,
            value.from_locale_config)
      }

      // Locals start at the proto3 defaults, so a field missing from the input ends up null or
      // empty.
      public override fun decode(reader: ProtoReader): LocaleConfigChangeEvent {
        var from_locale_config: LocaleConfig? = null
        var to_locale_config: LocaleConfig? = null
        var trigger: String = ""
        var device_locale: String = ""
        // forEachTag loops over each tag until the message ends and returns the bytes saved by
        // readUnknownField for tags not matched below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the same tag appears more than once, the later value replaces the earlier one.
            1 -> from_locale_config = LocaleConfig.ADAPTER.decode(reader)
            2 -> to_locale_config = LocaleConfig.ADAPTER.decode(reader)
            3 -> trigger = ProtoAdapter.STRING.decode(reader)
            4 -> device_locale = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LocaleConfigChangeEvent(
          from_locale_config = from_locale_config,
          to_locale_config = to_locale_config,
          trigger = trigger,
          device_locale = device_locale,
          unknownFields = unknownFields
        )
      }

      // Only the nested configs are passed through LocaleConfig's redaction. trigger and
      // device_locale are kept as they are, and unknown bytes are dropped because their contents
      // cannot be inspected.
      public override fun redact(value: LocaleConfigChangeEvent): LocaleConfigChangeEvent {
        return value.copy(
          from_locale_config = value.from_locale_config?.let(LocaleConfig.ADAPTER::redact),
          to_locale_config = value.to_locale_config?.let(LocaleConfig.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin-only builder DSL, hidden from Java by JvmSynthetic. For example, build { trigger =
     * "x" } applies the block to a new Builder and then builds it.
     */
    @JvmSynthetic
    public inline fun build(block: Builder.() -> Unit): LocaleConfigChangeEvent = Builder().apply(block).build()
  }
}
