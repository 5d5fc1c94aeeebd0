/*
 * Defines a protobuf message that holds one locale setting, chosen from two options: a fixed
 * locale string or a card-language-preference id. Each option is wrapped in its own nested
 * message. Instances are immutable. Changes go through newBuilder, copy or the Builder, and every
 * path ends in the constructor, whose init check allows at most one option to be set. Each message
 * has a companion ADAPTER that computes sizes, encodes forward and in reverse, and decodes.
 * Decoding keeps unrecognised tags as unknownFields so they survive a round trip, and redact
 * strips those unknown fields again. The outer adapter hands tags 2 and 3 to the nested adapters.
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
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Both fields null is valid and means no option is chosen. Both fields set is rejected at
 * construction.
 */
class LocaleConfig(
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfig${'$'}HardcodedLocale#ADAPTER",
    oneofName = "config",
    jsonName = "hardcodedLocale",
    schemaIndex = 0,
  )
  @kotlin.jvm.JvmField
  val hardcoded_locale: HardcodedLocale? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfig${'$'}CardLanguagePreferenceIfAvailable#ADAPTER",
    oneofName = "config",
    jsonName = "cardLanguagePreference",
    schemaIndex = 1,
  )
  @kotlin.jvm.JvmField
  val card_language_preference: CardLanguagePreferenceIfAvailable? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocaleConfig, LocaleConfig.Builder>(ADAPTER, unknownFields) {
  init {
    // Throws IllegalArgumentException when both options are non-null, whether the values come from
    // the constructor, copy, a Builder or decode.
    require(countNonNull(hardcoded_locale, card_language_preference) <= 1) {
      "At most one of hardcoded_locale, card_language_preference may be non-null"
    }
  }

  /**
   * Assigns the builder fields directly instead of calling its setters, because each setter clears
   * the other option. Unknown fields are carried over so that build() reproduces an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.hardcoded_locale = hardcoded_locale
    builder.card_language_preference = card_language_preference
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields take part in the comparison, so two messages with the same options but different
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
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
   * that really works out to 0 is therefore recomputed on every call. Each step is result*37 plus
   * the next field's hash, and a null field adds 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (hardcoded_locale?.hashCode() ?: 0)
      result = result * 37 + (card_language_preference?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only the set option is printed, so a message with both options null renders as
    // LocaleConfig{}.
    if (hardcoded_locale != null) result += """hardcoded_locale=$hardcoded_locale"""
    if (card_language_preference != null) result +=
        """card_language_preference=$card_language_preference"""
    return result.joinToString(prefix = "LocaleConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Goes straight to the constructor, so the oneof is not cleared for you. Calling
   * copy(card_language_preference = x) on an instance whose hardcoded_locale is set throws, unless
   * hardcoded_locale = null is passed as well.
   */
  fun copy(
    hardcoded_locale: HardcodedLocale? = this.hardcoded_locale,
    card_language_preference: CardLanguagePreferenceIfAvailable? =
        this.card_language_preference,
    unknownFields: ByteString = this.unknownFields,
  ): LocaleConfig = LocaleConfig(hardcoded_locale, card_language_preference, unknownFields)

  /**
   * Proto3 message with one string field. The empty string is the default and is treated as absent
   * on the wire.
   */
  class HardcodedLocale(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @kotlin.jvm.JvmField
    val locale: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<HardcodedLocale, HardcodedLocale.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.locale = locale
      builder.addUnknownFields(unknownFields)
      return builder
    }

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

    // Always prints locale, even when it is empty, passing the value through sanitize first.
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """locale=${sanitize(locale)}"""
      return result.joinToString(prefix = "HardcodedLocale{", separator = ", ", postfix = "}")
    }

    // Replaces only the arguments that are given and keeps the rest from this instance.
    fun copy(locale: String = this.locale, unknownFields: ByteString = this.unknownFields):
        HardcodedLocale = HardcodedLocale(locale, unknownFields)

    // locale starts as "", so build() with nothing set gives an instance equal to the default.
    class Builder : Message.Builder<HardcodedLocale, Builder>() {
      @kotlin.jvm.JvmField
      var locale: String = ""

      fun locale(locale: String): Builder {
        this.locale = locale
        return this
      }

      override fun build(): HardcodedLocale = HardcodedLocale(locale, buildUnknownFields())
    }

    companion object {
      private const val serialVersionUID: Long = 0L

      /**
       * Uses a length-delimited encoding because this message is embedded in LocaleConfig under
       * tag 2 with a length prefix.
       */
      @kotlin.jvm.JvmField
      val ADAPTER: ProtoAdapter<HardcodedLocale> = object :
          ProtoAdapter<HardcodedLocale>(
          FieldEncoding.LENGTH_DELIMITED,
          HardcodedLocale::class,
          "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfig.HardcodedLocale",
          Syntax.PROTO_3,
          null,
          "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/locale_config/locale_config_model.proto"
        ) {
        // Must agree byte for byte with encode, because the enclosing length prefix is taken from
        // this size. An empty locale is skipped, so an instance with no unknown fields measures 0
        // bytes.
        override fun encodedSize(value: HardcodedLocale): Int {
          var size = value.unknownFields.size
          if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.locale)
          return size
        }

        // Writes the known field first and then the raw unknown bytes, in the same order
        // encodedSize counts them.
        override fun encode(writer: ProtoWriter, value: HardcodedLocale) {
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer fills from the back, so writing unknownFields first here places them
        // after the locale field in the final bytes, which matches the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: HardcodedLocale) {
          writer.writeBytes(value.unknownFields)
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
        }

        // A missing tag 1 leaves locale as "". If tag 1 appears more than once, the last value
        // wins. Any other tag is captured by readUnknownField and returned from forEachTag as
        // unknownFields.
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

        // Keeps locale unchanged and drops only the unknown fields.
        override fun redact(value: HardcodedLocale): HardcodedLocale = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Builds through Builder, so the lambda sets fields as in HardcodedLocale.build { locale =
       * value }.
       */
      inline fun build(body: Builder.() -> Unit): HardcodedLocale = Builder().apply(body).build()
    }
  }

  /**
   * Same shape as HardcodedLocale, with the string stored as id. Nested under tag 3 of
   * LocaleConfig.
   */
  class CardLanguagePreferenceIfAvailable(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @kotlin.jvm.JvmField
    val id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<CardLanguagePreferenceIfAvailable, CardLanguagePreferenceIfAvailable.Builder>(ADAPTER,
      unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.id = id
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CardLanguagePreferenceIfAvailable) return false
      if (unknownFields != other.unknownFields) return false
      if (id != other.id) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + id.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Always includes id, even when it is empty, passing the value through sanitize first.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """id=${sanitize(id)}"""
      return result.joinToString(prefix = "CardLanguagePreferenceIfAvailable{", separator = ", ",
          postfix = "}")
    }

    fun copy(id: String = this.id, unknownFields: ByteString = this.unknownFields):
        CardLanguagePreferenceIfAvailable = CardLanguagePreferenceIfAvailable(id, unknownFields)

    /**
     * id starts as "", which encodes to no bytes for the field.
     */
    class Builder : Message.Builder<CardLanguagePreferenceIfAvailable, Builder>() {
      @kotlin.jvm.JvmField
      var id: String = ""

      fun id(id: String): Builder {
        this.id = id
        return this
      }

      override fun build(): CardLanguagePreferenceIfAvailable =
          CardLanguagePreferenceIfAvailable(id, buildUnknownFields())
    }

    companion object {
      private const val serialVersionUID: Long = 0L

      /**
       * Length-delimited because LocaleConfig embeds this message under tag 3.
       */
      @kotlin.jvm.JvmField
      val ADAPTER: ProtoAdapter<CardLanguagePreferenceIfAvailable> = object :
          ProtoAdapter<CardLanguagePreferenceIfAvailable>(
          FieldEncoding.LENGTH_DELIMITED,
          CardLanguagePreferenceIfAvailable::class,
          "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfig.CardLanguagePreferenceIfAvailable",
          Syntax.PROTO_3,
          null,
          "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/locale_config/locale_config_model.proto"
        ) {
        // An empty id adds nothing, so only unknownFields count. For example, id "" with no
        // unknown fields measures 0.
        override fun encodedSize(value: CardLanguagePreferenceIfAvailable): Int {
          var size = value.unknownFields.size
          if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          return size
        }

        override fun encode(writer: ProtoWriter, value: CardLanguagePreferenceIfAvailable) {
          if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
          writer.writeBytes(value.unknownFields)
        }

        // unknownFields are written first because the reverse writer prepends, leaving them last
        // in the output.
        override fun encode(writer: ReverseProtoWriter, value: CardLanguagePreferenceIfAvailable) {
          writer.writeBytes(value.unknownFields)
          if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        }

        // Any tag other than 1 is kept as unknown bytes, and an absent tag 1 leaves id as "".
        override fun decode(reader: ProtoReader): CardLanguagePreferenceIfAvailable {
          var id: String = ""
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> id = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return CardLanguagePreferenceIfAvailable(
            id = id,
            unknownFields = unknownFields
          )
        }

        // Clears only unknownFields. The id string itself is kept.
        override fun redact(value: CardLanguagePreferenceIfAvailable): CardLanguagePreferenceIfAvailable =
            value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      inline fun build(body: Builder.() -> Unit): CardLanguagePreferenceIfAvailable =
          Builder().apply(body).build()
    }
  }

  /**
   * The setter methods keep the oneof by clearing the other option. The public fields can still be
   * assigned directly, so setting both fields that way makes build() throw.
   */
  class Builder : Message.Builder<LocaleConfig, Builder>() {
    @kotlin.jvm.JvmField
    var hardcoded_locale: HardcodedLocale? = null

    @kotlin.jvm.JvmField
    var card_language_preference: CardLanguagePreferenceIfAvailable? = null

    /**
     * Passing null here clears both options.
     */
    fun hardcoded_locale(hardcoded_locale: HardcodedLocale?): Builder {
      this.hardcoded_locale = hardcoded_locale
      this.card_language_preference = null
      return this
    }

    fun card_language_preference(card_language_preference: CardLanguagePreferenceIfAvailable?):
        Builder {
      this.card_language_preference = card_language_preference
      this.hardcoded_locale = null
      return this
    }

    /**
     * The constructor's init check runs here, so an invalid mix of options surfaces at build()
     * time.
     */
    override fun build(): LocaleConfig = LocaleConfig(
      hardcoded_locale,
      card_language_preference,
      buildUnknownFields()
    )
  }

  companion object {
    private const val serialVersionUID: Long = 0L

    /**
     * Serialises the outer message, delegating each option to its nested ADAPTER under tags 2 and
     * 3.
     */
    @kotlin.jvm.JvmField
    val ADAPTER: ProtoAdapter<LocaleConfig> = object : ProtoAdapter<LocaleConfig>(
      FieldEncoding.LENGTH_DELIMITED,
      LocaleConfig::class,
      "type.googleapis.com/com.stripe.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfig",
      Syntax.PROTO_3,
      null,
      "src/proto/com/stripe/terminal/clientlogger/pub/message/observability_schema/locale_config/locale_config_model.proto"
    ) {
      override fun encodedSize(value: LocaleConfig): Int {
        var size = value.unknownFields.size
        // A null option contributes 0 bytes, so with neither option set and no unknown fields the
        // total is 0.
        size += HardcodedLocale.ADAPTER.encodedSizeWithTag(2, value.hardcoded_locale)
        size +=
            CardLanguagePreferenceIfAvailable.ADAPTER.encodedSizeWithTag(3,
                value.card_language_preference)
        return size
      }

      // Only a non-null option is written, as its tag followed by a length prefix and the nested
      // bytes.
      override fun encode(writer: ProtoWriter, value: LocaleConfig) {
        HardcodedLocale.ADAPTER.encodeWithTag(writer, 2, value.hardcoded_locale)
        CardLanguagePreferenceIfAvailable.ADAPTER.encodeWithTag(writer, 3,
            value.card_language_preference)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: LocaleConfig) {
        // Written in the reverse of forward order (unknown bytes, then tag 3, then tag 2), so the
        // final output reads tag 2, tag 3, then unknown bytes.
        writer.writeBytes(value.unknownFields)
        CardLanguagePreferenceIfAvailable.ADAPTER.encodeWithTag(writer, 3,
            value.card_language_preference)
        HardcodedLocale.ADAPTER.encodeWithTag(writer, 2, value.hardcoded_locale)
      }

      // Each option is decoded independently. Input that carries both tag 2 and tag 3 leaves both
      // set, and the constructor's init check then rejects it.
      override fun decode(reader: ProtoReader): LocaleConfig {
        var hardcoded_locale: HardcodedLocale? = null
        var card_language_preference: CardLanguagePreferenceIfAvailable? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            2 -> hardcoded_locale = HardcodedLocale.ADAPTER.decode(reader)
            3 -> card_language_preference = CardLanguagePreferenceIfAvailable.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LocaleConfig(
          hardcoded_locale = hardcoded_locale,
          card_language_preference = card_language_preference,
          unknownFields = unknownFields
        )
      }

      // Recurses into whichever option is set, so unknown fields are cleared at both levels while
      // the locale or id values stay.
      override fun redact(value: LocaleConfig): LocaleConfig = value.copy(
        hardcoded_locale = value.hardcoded_locale?.let(HardcodedLocale.ADAPTER::redact),
        card_language_preference =
            value.card_language_preference?.let(CardLanguagePreferenceIfAvailable.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * The lambda runs against a fresh Builder. Using the setter methods inside it keeps at most
     * one option set before build() checks.
     */
    inline fun build(body: Builder.() -> Unit): LocaleConfig = Builder().apply(body).build()
  }
}
