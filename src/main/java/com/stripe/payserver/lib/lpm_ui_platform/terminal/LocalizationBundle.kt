/*
 * LocalizationBundle is a proto3 Wire message holding a repeated list of LocaleEntry under tag 1,
 * along with any unrecognised bytes. The constructor takes an immutable copy of the list, so the
 * list cannot change after construction. The companion ADAPTER encodes each element as its own
 * tag-1 record through LocaleEntry.ADAPTER. On decode it appends those records in the order they
 * arrive. Redaction passes down to every entry.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * The top-level object for all localization data for a payment method,
 * which contains a collection of LocaleEntry mapping a locale to its
 * corresponding localized messages.
 */
class LocalizationBundle(
  locale_entries: List<LocaleEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LocalizationBundle, LocalizationBundle.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.LocaleEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "localeEntries",
    schemaIndex = 0
  )
  /**
   * The list is copied into an immutable list. Later changes to the caller's list, or to the
   * mutable list built in decode, therefore do not reach the message.
   */
  @JvmField
  val locale_entries: List<LocaleEntry> = immutableCopyOf("locale_entries", locale_entries)

  /**
   * The builder can share the same list reference, because that list cannot be modified.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.locale_entries = locale_entries
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocalizationBundle) return false
    // Unknown bytes count towards equality, and the list comparison depends on the order of the
    // entries.
    if (unknownFields != other.unknownFields) return false
    if (locale_entries != other.locale_entries) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited field, and 0 means "not computed". A hash that works out
    // to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + locale_entries.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, so an empty bundle prints as LocalizationBundle{}.
    if (locale_entries.isNotEmpty()) result += """locale_entries=$locale_entries"""
    return result.joinToString(prefix = "LocalizationBundle{", separator = ", ", postfix = "}")
  }

  fun copy(
    locale_entries: List<LocaleEntry> = this.locale_entries,
    unknownFields: ByteString = this.unknownFields
  ): LocalizationBundle = LocalizationBundle(locale_entries, unknownFields)

  class Builder : Message.Builder<LocalizationBundle, Builder>() {
    @JvmField
    var locale_entries: List<LocaleEntry> = emptyList()

    fun locale_entries(locale_entries: List<LocaleEntry>): Builder {
      // A list containing a null element is rejected here, before it can reach the stored field.
      checkElementsNotNull(locale_entries)
      this.locale_entries = locale_entries
      return this
    }

    public override fun build(): LocalizationBundle = LocalizationBundle(
      locale_entries = locale_entries,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocalizationBundle> = object : ProtoAdapter<LocalizationBundle>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocalizationBundle::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.LocalizationBundle", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      override fun encodedSize(value: LocalizationBundle): Int {
        var size = value.unknownFields.size
        // Each entry becomes its own length-delimited tag-1 record, and an empty list adds 0. For
        // example, two entries of 4 bytes each cost 1 key byte, 1 length byte and 4 bytes apiece,
        // so 12 bytes in total.
        size += LocaleEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.locale_entries)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LocalizationBundle) {
        LocaleEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.locale_entries)
        writer.writeBytes(value.unknownFields)
      }

      // Writing runs in reverse because the buffer fills from the end. The entries still come out
      // before the unknown bytes, in their original order.
      override fun encode(writer: ReverseProtoWriter, value: LocalizationBundle) {
        writer.writeBytes(value.unknownFields)
        LocaleEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.locale_entries)
      }

      override fun decode(reader: ProtoReader): LocalizationBundle {
        val locale_entries = mutableListOf<LocaleEntry>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record is decoded on its own and appended. Entries keep the order they
            // had on the wire, and duplicate locales are all kept.
            1 -> locale_entries.add(LocaleEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return LocalizationBundle(
          locale_entries = locale_entries,
          unknownFields = unknownFields
        )
      }

      // Every entry is redacted through LocaleEntry.ADAPTER, and the bundle's own unknown fields
      // are dropped.
      override fun redact(value: LocalizationBundle): LocalizationBundle = value.copy(
        locale_entries = value.locale_entries.redactElements(LocaleEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The builder is configured by the lambda and then built in a single expression.
     */
    fun build(body: Builder.() -> Unit): LocalizationBundle = Builder().apply(body).build()
  }
}
