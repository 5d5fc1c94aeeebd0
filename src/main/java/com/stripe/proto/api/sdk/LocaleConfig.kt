/*
 * Models a choice of locale source as a protobuf message with two mutually exclusive options: a
 * fixed locale string, or an empty marker message whose presence alone selects the card-language
 * option. Instances are immutable and are built through constructors, `copy`, the mutable
 * `Builder` classes or the inline `build` DSL; each of these paths ends in the constructor, where
 * the single-choice rule is enforced. Each class's companion `ADAPTER` converts between instances
 * and wire bytes, nesting the inner adapters under tags 1 and 2. Fields with tags it does not
 * recognise are kept as raw bytes in `unknownFields`, written back on encode and dropped by
 * `redact`.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Locale configuration. At most one of the fields may be set.
 */
class LocaleConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.api.sdk.LocaleConfig${'$'}HardcodedLocale#ADAPTER",
    jsonName = "hardcodedLocale",
    oneofName = "config",
    schemaIndex = 0,
  )
  @JvmField
  val hardcoded_locale: HardcodedLocale? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.api.sdk.LocaleConfig${'$'}CardLanguagePreferenceIfAvailable#ADAPTER",
    jsonName = "cardLanguagePreference",
    oneofName = "config",
    schemaIndex = 1,
  )
  @JvmField
  val card_language_preference: CardLanguagePreferenceIfAvailable? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocaleConfig, LocaleConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * The check runs on every construction, including `copy`, `Builder.build` and `ADAPTER.decode`.
   * Setting both options throws IllegalArgumentException, and so does decoding bytes that carry
   * both tag 1 and tag 2. Leaving both null is allowed and means no option is chosen.
   */
  init {
    require(countNonNull(hardcoded_locale, card_language_preference) <= 1) {
      "At most one of hardcoded_locale, card_language_preference may be non-null"
    }
  }

  /**
   * The builder receives the same two options and raw unknown bytes, so building it without
   * changes gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.hardcoded_locale = hardcoded_locale
    builder.card_language_preference = card_language_preference
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same options but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocaleConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (hardcoded_locale != other.hardcoded_locale) return false
    if (card_language_preference != other.card_language_preference) return false
    return true
  }

  /**
   * The result is cached in the inherited `hashCode` field, with 0 meaning "not yet computed". A
   * combination that really hashes to 0 is recomputed on every call. A null option contributes 0
   * through Kotlin's nullable `hashCode()`.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hardcoded_locale.hashCode()
      result = result * 37 + card_language_preference.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Null options are left out, so an empty config prints as `LocaleConfig{}`.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (hardcoded_locale != null) result += """hardcoded_locale=$hardcoded_locale"""
    if (card_language_preference != null) result +=
        """card_language_preference=$card_language_preference"""
    return result.joinToString(prefix = "LocaleConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Because this calls the constructor, passing a value for one option while the other is still
   * set throws, unless the other is passed as null.
   */
  fun copy(
    hardcoded_locale: HardcodedLocale? = this.hardcoded_locale,
    card_language_preference: CardLanguagePreferenceIfAvailable? = this.card_language_preference,
    unknownFields: ByteString = this.unknownFields,
  ): LocaleConfig = LocaleConfig(hardcoded_locale, card_language_preference, unknownFields)

  /**
   * Protobuf 3 message holding a single string. An empty string counts as "not set" and is never
   * written to the wire.
   */
  class HardcodedLocale(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val locale: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<HardcodedLocale, HardcodedLocale.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.locale = locale
      builder.addUnknownFields(unknownFields)
      return builder
    }

    // Compares the unknown bytes first, then the locale text.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is HardcodedLocale) return false
      if (unknownFields != other.unknownFields) return false
      if (locale != other.locale) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + locale.hashCode()
        hashCode = result
      }
      return result
    }

    // The locale goes through Wire's `sanitize` before it is printed, unlike the raw value stored
    // in the field.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """locale=${sanitize(locale)}"""
      return result.joinToString(prefix = "HardcodedLocale{", separator = ", ", postfix = "}")
    }

    fun copy(locale: String = this.locale, unknownFields: ByteString = this.unknownFields):
        HardcodedLocale = HardcodedLocale(locale, unknownFields)

    // Mutable counterpart of `HardcodedLocale`, starting from the empty-string default.
    class Builder : Message.Builder<HardcodedLocale, Builder>() {
      @JvmField
      var locale: String = ""

      fun locale(locale: String): Builder {
        this.locale = locale
        return this
      }

      override fun build(): HardcodedLocale = HardcodedLocale(locale, buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<HardcodedLocale> = object : ProtoAdapter<HardcodedLocale>(
        FieldEncoding.LENGTH_DELIMITED, 
        HardcodedLocale::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.LocaleConfig.HardcodedLocale", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // Example: locale "en-US" takes 1 tag byte, 1 length byte and 5 data bytes, giving 7, plus
        // any unknown bytes. An empty locale adds nothing.
        override fun encodedSize(value: HardcodedLocale): Int {
          var size = value.unknownFields.size
          if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.locale)
          return size
        }

        override fun encode(writer: ProtoWriter, value: HardcodedLocale) {
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
          writer.writeBytes(value.unknownFields)
        }

        // A reverse writer builds its output from the end backwards. Writing the unknown bytes
        // first therefore puts them after tag 1, which matches the forward `encode`.
        override fun encode(writer: ReverseProtoWriter, value: HardcodedLocale) {
          writer.writeBytes(value.unknownFields)
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
        }

        // An absent tag 1 leaves the locale as "". If tag 1 appears more than once, the last value
        // wins. Any other tag is kept in the returned unknown bytes.
        override fun decode(reader: ProtoReader): HardcodedLocale {
          var locale: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> locale = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return HardcodedLocale(
            locale = locale,
            unknownFields = unknownFields
          )
        }

        // Keeps the locale itself and clears only the unrecognised bytes.
        override fun redact(value: HardcodedLocale): HardcodedLocale = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Runs `body` against a fresh builder and then builds it, so unset fields keep their
       * defaults.
       */
      inline fun build(body: Builder.() -> Unit): HardcodedLocale = Builder().apply(body).build()
    }
  }

  /**
   * Message with no fields of its own. As an option of `LocaleConfig`, being non-null is what
   * selects it. Its only state is its unknown bytes.
   */
  class CardLanguagePreferenceIfAvailable(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CardLanguagePreferenceIfAvailable,
      CardLanguagePreferenceIfAvailable.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CardLanguagePreferenceIfAvailable) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Not cached, unlike the other classes here, since the only input is the unknown bytes.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * Always prints `CardLanguagePreferenceIfAvailable{}`, whatever unknown bytes it holds.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "CardLanguagePreferenceIfAvailable{", separator = ", ",
          postfix = "}")
    }

    fun copy(unknownFields: ByteString = this.unknownFields):
        CardLanguagePreferenceIfAvailable = CardLanguagePreferenceIfAvailable(unknownFields)

    class Builder : Message.Builder<CardLanguagePreferenceIfAvailable, Builder>() {
      override fun build(): CardLanguagePreferenceIfAvailable =
          CardLanguagePreferenceIfAvailable(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CardLanguagePreferenceIfAvailable> = object :
          ProtoAdapter<CardLanguagePreferenceIfAvailable>(
        FieldEncoding.LENGTH_DELIMITED, 
        CardLanguagePreferenceIfAvailable::class, 
        "type.googleapis.com/com.stripe.proto.api.sdk.LocaleConfig.CardLanguagePreferenceIfAvailable", 
        Syntax.PROTO_3, 
        null, 
        "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
      ) {
        // On its own the encoded size is only the unknown bytes. When nested under tag 2 of
        // `LocaleConfig` with no unknown bytes, it still costs 2 bytes: the tag and a zero length.
        override fun encodedSize(value: CardLanguagePreferenceIfAvailable): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: CardLanguagePreferenceIfAvailable) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: CardLanguagePreferenceIfAvailable) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag read here is unknown to this message, so all of them are collected as raw
        // bytes.
        override fun decode(reader: ProtoReader): CardLanguagePreferenceIfAvailable {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return CardLanguagePreferenceIfAvailable(
            unknownFields = unknownFields
          )
        }

        // Redaction leaves an empty marker, so whether the option was chosen survives redaction.
        override fun redact(value: CardLanguagePreferenceIfAvailable):
            CardLanguagePreferenceIfAvailable = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      inline fun build(body: Builder.() -> Unit): CardLanguagePreferenceIfAvailable =
          Builder().apply(body).build()
    }
  }

  /**
   * The fields are public, so direct assignment to both bypasses the clearing done by the setter
   * methods. If both end up non-null, `build()` throws.
   */
  class Builder : Message.Builder<LocaleConfig, Builder>() {
    @JvmField
    var hardcoded_locale: HardcodedLocale? = null

    @JvmField
    var card_language_preference: CardLanguagePreferenceIfAvailable? = null

    /**
     * Picking this option clears the other, which keeps the builder within the at-most-one rule.
     * Passing null leaves neither option set.
     */
    fun hardcoded_locale(hardcoded_locale: HardcodedLocale?): Builder {
      this.hardcoded_locale = hardcoded_locale
      this.card_language_preference = null
      return this
    }

    /**
     * Mirror of `hardcoded_locale()`: this sets tag 2 and clears tag 1.
     */
    fun card_language_preference(card_language_preference: CardLanguagePreferenceIfAvailable?):
        Builder {
      this.card_language_preference = card_language_preference
      this.hardcoded_locale = null
      return this
    }

    override fun build(): LocaleConfig = LocaleConfig(
      hardcoded_locale = hardcoded_locale,
      card_language_preference = card_language_preference,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocaleConfig> = object : ProtoAdapter<LocaleConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      LocaleConfig::class, 
      "type.googleapis.com/com.stripe.proto.api.sdk.LocaleConfig", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-jack-rabbit/src/main/proto/com/stripe/terminal/proto/api/sdk/jack_rabbit_service.proto"
    ) {
      // A null option adds 0, because `encodedSizeWithTag` writes nothing for null. Example:
      // hardcoded locale "en-US" gives 1 tag byte, 1 length byte and 7 nested bytes, so 9 in
      // total.
      override fun encodedSize(value: LocaleConfig): Int {
        var size = value.unknownFields.size
        size += HardcodedLocale.ADAPTER.encodedSizeWithTag(1, value.hardcoded_locale)
        size += CardLanguagePreferenceIfAvailable.ADAPTER.encodedSizeWithTag(2,
            value.card_language_preference)
        return size
      }

      // Writes in ascending tag order, with unknown bytes last. A null option produces no bytes.
      override fun encode(writer: ProtoWriter, value: LocaleConfig) {
        HardcodedLocale.ADAPTER.encodeWithTag(writer, 1, value.hardcoded_locale)
        CardLanguagePreferenceIfAvailable.ADAPTER.encodeWithTag(writer, 2,
            value.card_language_preference)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse order of the forward `encode`, so the final byte layout is the same.
      override fun encode(writer: ReverseProtoWriter, value: LocaleConfig) {
        writer.writeBytes(value.unknownFields)
        CardLanguagePreferenceIfAvailable.ADAPTER.encodeWithTag(writer, 2,
            value.card_language_preference)
        HardcodedLocale.ADAPTER.encodeWithTag(writer, 1, value.hardcoded_locale)
      }

      // Each option is decoded by its own adapter from a length-delimited slice. A tag seen twice
      // keeps the last value. Unknown tags are preserved in the returned bytes for later
      // re-encoding.
      override fun decode(reader: ProtoReader): LocaleConfig {
        var hardcoded_locale: HardcodedLocale? = null
        var card_language_preference: CardLanguagePreferenceIfAvailable? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> hardcoded_locale = HardcodedLocale.ADAPTER.decode(reader)
            2 -> card_language_preference =
                CardLanguagePreferenceIfAvailable.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LocaleConfig(
          hardcoded_locale = hardcoded_locale,
          card_language_preference = card_language_preference,
          unknownFields = unknownFields
        )
      }

      // Each present option is redacted through its own adapter, and this message's unknown bytes
      // are cleared. A null option stays null.
      override fun redact(value: LocaleConfig): LocaleConfig = value.copy(
        hardcoded_locale = value.hardcoded_locale?.let(HardcodedLocale.ADAPTER::redact),
        card_language_preference =
            value.card_language_preference?.let(CardLanguagePreferenceIfAvailable.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed version identifier for Java serialization of instances.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Because the builder's setter methods clear the other option, calling both inside `body`
     * leaves only the last one chosen.
     */
    inline fun build(body: Builder.() -> Unit): LocaleConfig = Builder().apply(body).build()
  }
}
