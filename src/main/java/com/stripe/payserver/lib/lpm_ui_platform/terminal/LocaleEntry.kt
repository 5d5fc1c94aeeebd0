/*
 * LocaleEntry is a proto3 Wire message pairing a locale string (tag 1) with an optional nested
 * LocalizedMessages (tag 2), plus any unrecognised bytes carried in unknownFields. Instances are
 * immutable: you change them through copy() or through newBuilder() followed by build(). The
 * companion ADAPTER does all the wire work. It sizes, encodes in forward or reverse order, decodes
 * and redacts. LocalizationBundle uses it for each element of its repeated field.
 */
package com.stripe.payserver.lib.lpm_ui_platform.terminal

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
import kotlin.jvm.JvmField

/**
 * A locale with its corresponding localized messages
 */
class LocaleEntry(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  @JvmField
  val locale: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.LocalizedMessages#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "localizedMessages",
    schemaIndex = 1
  )
  @JvmField
  val localized_messages: LocalizedMessages? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LocaleEntry, LocaleEntry.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets every field and the unknown-field bytes, so building it straight away gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.locale = locale
    builder.localized_messages = localized_messages
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields count towards equality. Two entries with the same locale and messages but
   * different unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocaleEntry) return false
    if (unknownFields != other.unknownFields) return false
    if (locale != other.locale) return false
    if (localized_messages != other.localized_messages) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, and 0 means "not computed yet". A
    // combined hash that really is 0 is therefore recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + locale.hashCode()
      result = result * 37 + (localized_messages?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The locale is always listed, even when empty, and it goes through sanitize first. The nested
    // messages appear only when they are non-null.
    result += """locale=${sanitize(locale)}"""
    if (localized_messages != null) result += """localized_messages=$localized_messages"""
    return result.joinToString(prefix = "LocaleEntry{", separator = ", ", postfix = "}")
  }

  fun copy(
    locale: String = this.locale,
    localized_messages: LocalizedMessages? = this.localized_messages,
    unknownFields: ByteString = this.unknownFields
  ): LocaleEntry = LocaleEntry(locale, localized_messages, unknownFields)

  class Builder : Message.Builder<LocaleEntry, Builder>() {
    @JvmField
    var locale: String = ""

    @JvmField
    var localized_messages: LocalizedMessages? = null

    fun locale(locale: String): Builder {
      this.locale = locale
      return this
    }

    fun localized_messages(localized_messages: LocalizedMessages?): Builder {
      this.localized_messages = localized_messages
      return this
    }

    // The unknown-field bytes gathered by the builder are attached to the new message.
    public override fun build(): LocaleEntry = LocaleEntry(
      locale = locale,
      localized_messages = localized_messages,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocaleEntry> = object : ProtoAdapter<LocaleEntry>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocaleEntry::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.LocaleEntry", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      // An empty locale is left out, as it is in encode. A null nested message adds nothing to the
      // size. For example, locale "en" with no messages gives 1 key byte, 1 length byte and 2 data
      // bytes, so 4 bytes.
      override fun encodedSize(value: LocaleEntry): Int {
        var size = value.unknownFields.size
        if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.locale)
        size += LocalizedMessages.ADAPTER.encodedSizeWithTag(2, value.localized_messages)
        return size
      }

      // The forward writer emits tag 1, then tag 2, then the raw unknown bytes. An empty locale is
      // skipped because it is the proto3 default.
      override fun encode(writer: ProtoWriter, value: LocaleEntry) {
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
        LocalizedMessages.ADAPTER.encodeWithTag(writer, 2, value.localized_messages)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. These steps therefore run in the
      // opposite order to the forward encode, and the final byte layout comes out the same.
      override fun encode(writer: ReverseProtoWriter, value: LocaleEntry) {
        writer.writeBytes(value.unknownFields)
        LocalizedMessages.ADAPTER.encodeWithTag(writer, 2, value.localized_messages)
        if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
      }

      // Fields start at their defaults, so an absent tag decodes as an empty locale or a null
      // message. If a tag appears twice, the later value replaces the earlier one; the nested
      // message is not merged. Any other tag is kept as raw bytes, which forEachTag returns.
      override fun decode(reader: ProtoReader): LocaleEntry {
        var locale: String = ""
        var localized_messages: LocalizedMessages? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> locale = ProtoAdapter.STRING.decode(reader)
            2 -> localized_messages = LocalizedMessages.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LocaleEntry(
          locale = locale,
          localized_messages = localized_messages,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the locale, redacts the nested messages through their own adapter and
      // drops all unknown fields.
      override fun redact(value: LocaleEntry): LocaleEntry = value.copy(
        localized_messages = value.localized_messages?.let(LocalizedMessages.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The builder is configured by the lambda and then built in a single expression.
     */
    fun build(body: Builder.() -> Unit): LocaleEntry = Builder().apply(body).build()
  }
}
