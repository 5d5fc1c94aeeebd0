/*
 * Defines an immutable proto3 message whose "config" oneof picks either a fixed locale string or
 * the card's own language preference, with one nested message type for each choice. Each of the
 * three message types pairs an immutable value class with a mutable Builder and a ProtoAdapter in
 * its companion object, which encodes, decodes and redacts it. Decoding walks the wire tags, hands
 * known tags to the nested adapters and keeps every other field as raw unknownFields bytes.
 * Encoding writes those bytes back out, so fields this code does not recognise survive a decode
 * and re-encode. The outer constructor rejects any instance with both choices set, and this check
 * also applies to decoded input and to copy().
 */
package com.stripe.cots.aidlservice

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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Locale configuration message. [hardcodedLocale] and [cardLanguagePreference] form the
 * "config" oneof, so at most one of them may be set.
 */
class TtpLocaleConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpLocaleConfig${'$'}HardcodedLocale#ADAPTER",
    oneofName = "config",
    schemaIndex = 0,
  )
  @JvmField
  val hardcodedLocale: HardcodedLocale? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.cots.aidlservice.TtpLocaleConfig${'$'}CardLanguagePreferenceIfAvailable#ADAPTER",
    oneofName = "config",
    schemaIndex = 1,
  )
  @JvmField
  val cardLanguagePreference: CardLanguagePreferenceIfAvailable? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TtpLocaleConfig, TtpLocaleConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * The decode path, copy() and build() all pass through this constructor, so wire input carrying
   * both tag 1 and tag 2 fails here with IllegalArgumentException.
   */
  init {
    require(countNonNull(hardcodedLocale, cardLanguagePreference) <= 1) {
      "At most one of hardcodedLocale, cardLanguagePreference may be non-null"
    }
  }

  /**
   * The builder gets both fields plus the unknown bytes, so calling build() on it unchanged gives
   * a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.hardcodedLocale = hardcodedLocale
    builder.cardLanguagePreference = cardLanguagePreference
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * unknownFields takes part in equality, so two configs with the same choice but different
   * unrecognised bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpLocaleConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (hardcodedLocale != other.hardcodedLocale) return false
    if (cardLanguagePreference != other.cardLanguagePreference) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
   * hash that really equals 0 is therefore recomputed on every call. With neither choice set, the
   * result is (unknownFields hash * 37 + 0) * 37 + 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (hardcodedLocale?.hashCode() ?: 0)
      result = result * 37 + (cardLanguagePreference?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed. With just the card preference set, this prints
   * TtpLocaleConfig{cardLanguagePreference=CardLanguagePreferenceIfAvailable{}}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (hardcodedLocale != null) result += """hardcodedLocale=$hardcodedLocale"""
    if (cardLanguagePreference != null) result += """cardLanguagePreference=$cardLanguagePreference"""
    return result.joinToString(prefix = "TtpLocaleConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Overriding one branch without nulling the other leaves both set, and the init check then
   * throws.
   */
  fun copy(
    hardcodedLocale: HardcodedLocale? = this.hardcodedLocale,
    cardLanguagePreference: CardLanguagePreferenceIfAvailable? = this.cardLanguagePreference,
    unknownFields: ByteString = this.unknownFields
  ): TtpLocaleConfig = TtpLocaleConfig(hardcodedLocale, cardLanguagePreference, unknownFields)

  class Builder : Message.Builder<TtpLocaleConfig, Builder>() {
    @JvmField
    var hardcodedLocale: HardcodedLocale? = null

    @JvmField
    var cardLanguagePreference: CardLanguagePreferenceIfAvailable? = null

    // Setting one oneof branch clears the other, so the builder never holds both through these
    // setters. Passing null leaves neither set.
    fun hardcodedLocale(hardcodedLocale: HardcodedLocale?): Builder {
      this.hardcodedLocale = hardcodedLocale
      this.cardLanguagePreference = null
      return this
    }

    fun cardLanguagePreference(cardLanguagePreference: CardLanguagePreferenceIfAvailable?):
        Builder {
      this.cardLanguagePreference = cardLanguagePreference
      this.hardcodedLocale = null
      return this
    }

    // Unknown fields collected through addUnknownFields are packed into a single ByteString here.
    override fun build(): TtpLocaleConfig = TtpLocaleConfig(
      hardcodedLocale = hardcodedLocale,
      cardLanguagePreference = cardLanguagePreference,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * Selects the language preference provided by the card. The message carries no fields.
   */
  class CardLanguagePreferenceIfAvailable(
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<CardLanguagePreferenceIfAvailable, CardLanguagePreferenceIfAvailable.Builder>(ADAPTER,
      unknownFields) {
    /**
     * The message has no fields, so its only state to carry over is the unknown bytes.
     */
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
     * Unlike the sibling types, this hash is not cached; it is recomputed from the unknown bytes
     * on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The list is always empty, so every instance prints as CardLanguagePreferenceIfAvailable{}.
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
          CardLanguagePreferenceIfAvailable(unknownFields = buildUnknownFields())
    }

    /**
     * Each of the three adapters is registered with its type URL, proto3 syntax and the
     * ttp_aidl_service.proto source path.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CardLanguagePreferenceIfAvailable> = object :
          ProtoAdapter<CardLanguagePreferenceIfAvailable>(
        FieldEncoding.LENGTH_DELIMITED,
        CardLanguagePreferenceIfAvailable::class,
        "type.googleapis.com/com.stripe.cots.aidlservice.TtpLocaleConfig.CardLanguagePreferenceIfAvailable",
        Syntax.PROTO_3,
        null,
        "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
      ) {
        // An instance with no unknown bytes has size 0. Nested under tag 2 it still costs 2 bytes
        // in the parent (key byte 18 and length 0), and that is how the choice stays visible on
        // the wire.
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

        // No tag is recognised, so every field read is kept verbatim in unknownFields.
        override fun decode(reader: ProtoReader): CardLanguagePreferenceIfAvailable {
          val unknownFields = reader.forEachTag(reader::readUnknownField)
          return CardLanguagePreferenceIfAvailable(
            unknownFields = unknownFields
          )
        }

        // Redaction keeps nothing, leaving an empty instance that still marks the oneof choice.
        override fun redact(value: CardLanguagePreferenceIfAvailable):
            CardLanguagePreferenceIfAvailable = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * The lambda runs against a fresh Builder, and build() is called once it returns.
       */
      inline fun build(body: Builder.() -> Unit): CardLanguagePreferenceIfAvailable =
          Builder().apply(body).build()
    }
  }

  /**
   * A fixed locale string; an empty locale is omitted when encoding.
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
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<HardcodedLocale, HardcodedLocale.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies the locale and the unknown bytes so that an unchanged build() returns an equal
     * message.
     */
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

    /**
     * Uses the same cached-hash scheme as the outer type, with 0 as the "not computed" marker.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + locale.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * The locale always appears, even when it is empty, and it is passed through Wire's sanitize
     * before printing.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """locale=${sanitize(locale)}"""
      return result.joinToString(prefix = "HardcodedLocale{", separator = ", ", postfix = "}")
    }

    fun copy(locale: String = this.locale, unknownFields: ByteString = this.unknownFields):
        HardcodedLocale = HardcodedLocale(locale, unknownFields)

    class Builder : Message.Builder<HardcodedLocale, Builder>() {
      @JvmField
      var locale: String = ""

      // The value is stored as given; no format check is done on the locale text.
      fun locale(locale: String): Builder {
        this.locale = locale
        return this
      }

      override fun build(): HardcodedLocale = HardcodedLocale(
        locale = locale,
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<HardcodedLocale> = object : ProtoAdapter<HardcodedLocale>(
        FieldEncoding.LENGTH_DELIMITED,
        HardcodedLocale::class,
        "type.googleapis.com/com.stripe.cots.aidlservice.TtpLocaleConfig.HardcodedLocale",
        Syntax.PROTO_3,
        null,
        "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
      ) {
        // proto3 identity omission: an empty locale adds nothing. For "en-US" the size is 1 key
        // byte + 1 length byte + 5 bytes = 7, plus any unknown bytes.
        override fun encodedSize(value: HardcodedLocale): Int {
          var size = value.unknownFields.size
          if (value.locale != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.locale)
          return size
        }

        // The forward writer emits the known field first and the unknown bytes after it.
        override fun encode(writer: ProtoWriter, value: HardcodedLocale) {
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter builds output back to front, so it writes the steps in reverse order
        // to produce the same byte sequence as the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: HardcodedLocale) {
          writer.writeBytes(value.unknownFields)
          if (value.locale != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.locale)
        }

        // If tag 1 is absent the locale stays "". If tag 1 appears more than once, the last value
        // read wins.
        override fun decode(reader: ProtoReader): HardcodedLocale {
          var locale: String = ""
          val unknownFields = reader.forEachTag {
              tag -> when (tag) {
              1 -> locale = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return HardcodedLocale(
            locale = locale,
            unknownFields = unknownFields
          )
        }

        // The locale is kept and only the unknown bytes are discarded.
        override fun redact(value: HardcodedLocale): HardcodedLocale = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * This is a shorthand for configuring a Builder in a lambda and building it in one
       * expression.
       */
      inline fun build(body: Builder.() -> Unit): HardcodedLocale = Builder().apply(body).build()
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpLocaleConfig> = object : ProtoAdapter<TtpLocaleConfig>(
      FieldEncoding.LENGTH_DELIMITED,
      TtpLocaleConfig::class,
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpLocaleConfig",
      Syntax.PROTO_3,
      null,
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      // Only the branch that is set adds its tag, length and body; the null branch adds nothing.
      override fun encodedSize(value: TtpLocaleConfig): Int {
        var size = value.unknownFields.size
        size += HardcodedLocale.ADAPTER.encodedSizeWithTag(1, value.hardcodedLocale)
        size += CardLanguagePreferenceIfAvailable.ADAPTER.encodedSizeWithTag(2,
            value.cardLanguagePreference)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TtpLocaleConfig) {
        HardcodedLocale.ADAPTER.encodeWithTag(writer, 1, value.hardcodedLocale)
        CardLanguagePreferenceIfAvailable.ADAPTER.encodeWithTag(writer, 2,
            value.cardLanguagePreference)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse order here mirrors the forward encode: unknown bytes first, then tag 2, then
      // tag 1, so the finished bytes read tag 1, tag 2, unknowns.
      override fun encode(writer: ReverseProtoWriter, value: TtpLocaleConfig) {
        writer.writeBytes(value.unknownFields)
        CardLanguagePreferenceIfAvailable.ADAPTER.encodeWithTag(writer, 2,
            value.cardLanguagePreference)
        HardcodedLocale.ADAPTER.encodeWithTag(writer, 1, value.hardcodedLocale)
      }

      // Both branches are collected independently, so input that sets both reaches the constructor
      // with two non-null values and is rejected there. A repeated tag replaces the earlier value
      // rather than merging with it.
      override fun decode(reader: ProtoReader): TtpLocaleConfig {
        var hardcodedLocale: HardcodedLocale? = null
        var cardLanguagePreference: CardLanguagePreferenceIfAvailable? = null
        val unknownFields = reader.forEachTag {
            tag -> when (tag) {
            1 -> hardcodedLocale = HardcodedLocale.ADAPTER.decode(reader)
            2 -> cardLanguagePreference =
                CardLanguagePreferenceIfAvailable.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpLocaleConfig(
          hardcodedLocale = hardcodedLocale,
          cardLanguagePreference = cardLanguagePreference,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into whichever branch is set and clears unknown bytes at each level, so
      // the oneof choice is preserved.
      override fun redact(value: TtpLocaleConfig): TtpLocaleConfig = value.copy(
        hardcodedLocale = value.hardcodedLocale?.let(HardcodedLocale.ADAPTER::redact),
        cardLanguagePreference =
            value.cardLanguagePreference?.let(CardLanguagePreferenceIfAvailable.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * The lambda may assign the Builder fields directly, and the constructor's one-of check still
     * runs inside build().
     */
    inline fun build(body: Builder.() -> Unit): TtpLocaleConfig = Builder().apply(body).build()
  }
}
