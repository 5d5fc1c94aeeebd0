/*
 * Defines the proto3 message model, built on the Wire runtime, that carries tap-to-pay UI
 * settings: a top-level config with an optional tap-zone placement, an optional color scheme of up
 * to three color overrides, and a dark-mode choice. Each message pairs an immutable class with a
 * Builder and a companion ADAPTER. Encoding and decoding run top-down, and each parent adapter
 * hands nested fields to the child message or enum adapter by tag. Fields at their proto3 default
 * are left off the wire. Unknown tags and unrecognized enum numbers are kept in unknownFields, so
 * they survive a decode-encode round trip. A ColorOverride holds at most one of its two colors.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import okio.ByteString

/**
 * UX settings for the tap-to-pay UI: tap zone placement, colors and dark mode.
 */
class TtpUxConfig(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpUxConfig${'$'}TapZoneOverride#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val tapZoneOverride: TapZoneOverride? = null,

  @field:WireField(
    tag = 2,
    adapter = "com.stripe.cots.aidlservice.TtpUxConfig${'$'}ColorScheme#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val colorScheme: ColorScheme? = null,

  @field:WireField(
    tag = 3,
    adapter = "com.stripe.cots.aidlservice.TtpUxConfig${'$'}DarkMode#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val darkMode: DarkMode = DarkMode.LIGHT,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpUxConfig, TtpUxConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * Placement of the tap zone indicator, with horizontal and vertical bias.
   */
  class TapZoneOverride(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.cots.aidlservice.TtpUxConfig${'$'}Indicator#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val indicator: Indicator = Indicator.DEFAULT,

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val xBias: Float = 0.0f,

    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    @JvmField
    val yBias: Float = 0.0f,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<TapZoneOverride, TapZoneOverride.Builder>(ADAPTER, unknownFields) {
    /**
     * Copies every field plus the retained unknown fields, so calling build() on the returned
     * builder yields an equal message until a setter changes something.
     */
    override fun newBuilder(): Builder = Builder().also {
      it.indicator = indicator
      it.xBias = xBias
      it.yBias = yBias
      it.addUnknownFields(unknownFields)
    }

    /**
     * Value equality over the unknown fields and all three fields, so two overrides that differ
     * only in the bytes of an unrecognized tag are not equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is TapZoneOverride) return false
      if (unknownFields != other.unknownFields) return false
      if (indicator != other.indicator) return false
      if (xBias != other.xBias) return false
      if (yBias != other.yBias) return false
      return true
    }

    override fun hashCode(): Int {
      // hashCode here is the cache field inherited from Message, and 0 means not yet computed. A
      // result that happens to be 0 is therefore recomputed on every call. Each field is folded in
      // as result * 37 + field hash, in declaration order.
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + indicator.hashCode()
        result = result * 37 + xBias.hashCode()
        result = result * 37 + yBias.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * All three fields are always printed because none can be null; a default instance prints
     * TapZoneOverride{indicator=DEFAULT, xBias=0.0, yBias=0.0}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      result += "indicator=$indicator"
      result += "xBias=$xBias"
      result += "yBias=$yBias"
      return result.joinToString(prefix = "TapZoneOverride{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new instance, and any argument left out keeps this instance's value, including its
     * unknown fields.
     */
    fun copy(
      indicator: Indicator = this.indicator,
      xBias: Float = this.xBias,
      yBias: Float = this.yBias,
      unknownFields: ByteString = this.unknownFields,
    ): TapZoneOverride = TapZoneOverride(indicator, xBias, yBias, unknownFields)

    companion object {
      // Serializer used for size, encode, decode and redaction; the class passes it to the Message
      // base constructor, so instances encode themselves through it.
      @JvmField
      val ADAPTER: ProtoAdapter<TapZoneOverride> = object : ProtoAdapter<TapZoneOverride>(
        FieldEncoding.LENGTH_DELIMITED, 
        TapZoneOverride::class, 
        "type.googleapis.com/com.stripe.cots.aidlservice.TtpUxConfig.TapZoneOverride", 
        Syntax.PROTO_3, 
        null, 
        "com/stripe/cots/aidlservice/ttp_aidl_model.proto"
      ) {
        // Must count exactly the bytes that encode writes, so each default check mirrors the ones
        // in both encode methods, and a field at its default adds 0. Example: indicator ABOVE with
        // both biases at 0.0f gives 2 bytes (one tag byte, one varint byte) plus the unknown-field
        // bytes.
        override fun encodedSize(`value`: TapZoneOverride): Int {
          var size = value.unknownFields.size
          if (value.indicator != Indicator.DEFAULT) size += Indicator.ADAPTER.encodedSizeWithTag(1, value.indicator)
          // equals on the boxed Float separates -0.0f from 0.0f. A negative-zero bias therefore
          // counts as set and costs five bytes: one tag byte plus a fixed 32-bit value.
          if (!value.xBias.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.xBias)
          if (!value.yBias.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.yBias)
          return size
        }

        // Writes the set fields in ascending tag order, then appends the unknown fields captured
        // at decode time, unchanged.
        override fun encode(writer: ProtoWriter, `value`: TapZoneOverride) {
          if (value.indicator != Indicator.DEFAULT) Indicator.ADAPTER.encodeWithTag(writer, 1, value.indicator)
          if (!value.xBias.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.xBias)
          if (!value.yBias.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.yBias)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to the
        // forward encode: unknown fields first, then tags 3, 2, 1. The finished bytes read tag 1,
        // 2, 3, then unknown fields, the same layout the ProtoWriter path gives.
        override fun encode(writer: ReverseProtoWriter, `value`: TapZoneOverride) {
          writer.writeBytes(value.unknownFields)
          if (!value.yBias.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.yBias)
          if (!value.xBias.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.xBias)
          if (value.indicator != Indicator.DEFAULT) Indicator.ADAPTER.encodeWithTag(writer, 1, value.indicator)
        }

        // Starts from the proto3 defaults, so a field absent from the input keeps its default. If
        // a tag repeats, the later value overwrites the earlier one.
        override fun decode(reader: ProtoReader): TapZoneOverride {
          var indicator: Indicator = Indicator.DEFAULT
          var xBias: Float = 0.0f
          var yBias: Float = 0.0f
          // forEachTag runs the lambda once per field and returns the bytes of every field handed
          // to readUnknownField or addUnknownField.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // An indicator number with no enum constant, say 9, makes the enum adapter throw.
              // The catch keeps the field at DEFAULT and stores 9 as an unknown varint under tag
              // 1, so re-encoding writes it back.
              1 -> try {
                indicator = Indicator.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              2 -> xBias = ProtoAdapter.FLOAT.decode(reader)
              3 -> yBias = ProtoAdapter.FLOAT.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return TapZoneOverride(
            indicator = indicator,
            xBias = xBias,
            yBias = yBias,
            unknownFields = unknownFields
          )
        }

        // Keeps the indicator and both biases and drops only the unknown fields; no field here
        // carries a redaction marker.
        override fun redact(`value`: TapZoneOverride): TapZoneOverride = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      // Builder DSL that runs body against a fresh Builder and builds it; TapZoneOverride.build {
      // xBias = 0.5f } leaves indicator and yBias at their defaults.
      inline fun build(body: Builder.() -> Unit): TapZoneOverride = Builder().apply(body).build()
    }

    /**
     * Mutable counterpart used by newBuilder and build; its fields start at the same defaults the
     * decoder uses.
     */
    class Builder : Message.Builder<TapZoneOverride, Builder>() {
      @JvmField
      var indicator: Indicator = Indicator.DEFAULT

      @JvmField
      var xBias: Float = 0.0f

      @JvmField
      var yBias: Float = 0.0f

      /**
       * Each setter returns the same builder so calls can be chained.
       */
      fun indicator(indicator: Indicator): Builder = apply {
        this.indicator = indicator
      }

      fun xBias(xBias: Float): Builder = apply {
        this.xBias = xBias
      }

      fun yBias(yBias: Float): Builder = apply {
        this.yBias = yBias
      }

      /**
       * buildUnknownFields supplies any unknown fields added through addUnknownFields, such as
       * those newBuilder copies over.
       */
      @Suppress("BuilderOverride")
      override fun build(): TapZoneOverride = TapZoneOverride(
          indicator = indicator,
          xBias = xBias,
          yBias = yBias,
          unknownFields = buildUnknownFields()
        )
    }
  }

  /**
   * Color overrides for the primary, error and success colors of the UI.
   */
  class ColorScheme(
    @field:WireField(
      tag = 1,
      adapter = "com.stripe.cots.aidlservice.TtpUxConfig${'$'}ColorOverride#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
    )
    @JvmField
    val primaryColorOverride: ColorOverride? = null,

    @field:WireField(
      tag = 2,
      adapter = "com.stripe.cots.aidlservice.TtpUxConfig${'$'}ColorOverride#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
    )
    @JvmField
    val errorColorOverride: ColorOverride? = null,

    @field:WireField(
      tag = 3,
      adapter = "com.stripe.cots.aidlservice.TtpUxConfig${'$'}ColorOverride#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
    )
    @JvmField
    val successColorOverride: ColorOverride? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ColorScheme, ColorScheme.Builder>(ADAPTER, unknownFields) {
    /**
     * The builder points at the same ColorOverride objects as this message; they cannot change,
     * since all their fields are val.
     */
    override fun newBuilder(): Builder = Builder().also {
      it.primaryColorOverride = primaryColorOverride
      it.errorColorOverride = errorColorOverride
      it.successColorOverride = successColorOverride
      it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ColorScheme) return false
      if (unknownFields != other.unknownFields) return false
      // Nested overrides compare through their own equals, so separately built but equal overrides
      // make equal schemes.
      if (primaryColorOverride != other.primaryColorOverride) return false
      if (errorColorOverride != other.errorColorOverride) return false
      if (successColorOverride != other.successColorOverride) return false
      return true
    }

    /**
     * A null override contributes 0. Multiplying by 37 between terms gives each slot its own
     * weight in the result.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (primaryColorOverride?.hashCode() ?: 0)
        result = result * 37 + (errorColorOverride?.hashCode() ?: 0)
        result = result * 37 + (successColorOverride?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Null overrides are left out, so a scheme with none set prints ColorScheme{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      primaryColorOverride?.let { result += "primaryColorOverride=$it" }
      errorColorOverride?.let { result += "errorColorOverride=$it" }
      successColorOverride?.let { result += "successColorOverride=$it" }
      return result.joinToString(prefix = "ColorScheme{", separator = ", ", postfix = "}")
    }

    fun copy(
      primaryColorOverride: ColorOverride? = this.primaryColorOverride,
      errorColorOverride: ColorOverride? = this.errorColorOverride,
      successColorOverride: ColorOverride? = this.successColorOverride,
      unknownFields: ByteString = this.unknownFields,
    ): ColorScheme = ColorScheme(primaryColorOverride, errorColorOverride,
        successColorOverride, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ColorScheme> = object : ProtoAdapter<ColorScheme>(
        FieldEncoding.LENGTH_DELIMITED, 
        ColorScheme::class, 
        "type.googleapis.com/com.stripe.cots.aidlservice.TtpUxConfig.ColorScheme", 
        Syntax.PROTO_3, 
        null, 
        "com/stripe/cots/aidlservice/ttp_aidl_model.proto"
      ) {
        // A null override costs nothing. A present one costs a tag byte, a length prefix and the
        // nested size, even when the nested message is empty, because the check is for null, not
        // for emptiness. An empty ColorOverride therefore still adds 2 bytes.
        override fun encodedSize(`value`: ColorScheme): Int {
          var size = value.unknownFields.size
          if (value.primaryColorOverride != null) size +=
              ColorOverride.ADAPTER.encodedSizeWithTag(1, value.primaryColorOverride)
          if (value.errorColorOverride != null) size += ColorOverride.ADAPTER.encodedSizeWithTag(2,
              value.errorColorOverride)
          if (value.successColorOverride != null) size +=
              ColorOverride.ADAPTER.encodedSizeWithTag(3, value.successColorOverride)
          return size
        }

        // Writes the nested overrides in tag order 1, 2, 3, each length-delimited by
        // ColorOverride.ADAPTER, followed by the preserved unknown fields.
        override fun encode(writer: ProtoWriter, `value`: ColorScheme) {
          if (value.primaryColorOverride != null) ColorOverride.ADAPTER.encodeWithTag(writer, 1,
              value.primaryColorOverride)
          if (value.errorColorOverride != null) ColorOverride.ADAPTER.encodeWithTag(writer, 2,
              value.errorColorOverride)
          if (value.successColorOverride != null) ColorOverride.ADAPTER.encodeWithTag(writer, 3,
              value.successColorOverride)
          writer.writeBytes(value.unknownFields)
        }

        // Back-to-front counterpart of the encode above; it yields the same bytes.
        override fun encode(writer: ReverseProtoWriter, `value`: ColorScheme) {
          writer.writeBytes(value.unknownFields)
          if (value.successColorOverride != null) ColorOverride.ADAPTER.encodeWithTag(writer, 3,
              value.successColorOverride)
          if (value.errorColorOverride != null) ColorOverride.ADAPTER.encodeWithTag(writer, 2,
              value.errorColorOverride)
          if (value.primaryColorOverride != null) ColorOverride.ADAPTER.encodeWithTag(writer, 1,
              value.primaryColorOverride)
        }

        // A repeated tag replaces the earlier override. This message has no enum field, so no
        // unknown-value recovery is needed, and unrecognized tags go to unknownFields.
        override fun decode(reader: ProtoReader): ColorScheme {
          var primaryColorOverride: ColorOverride? = null
          var errorColorOverride: ColorOverride? = null
          var successColorOverride: ColorOverride? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> primaryColorOverride = ColorOverride.ADAPTER.decode(reader)
              2 -> errorColorOverride = ColorOverride.ADAPTER.decode(reader)
              3 -> successColorOverride = ColorOverride.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ColorScheme(
            primaryColorOverride = primaryColorOverride,
            errorColorOverride = errorColorOverride,
            successColorOverride = successColorOverride,
            unknownFields = unknownFields
          )
        }

        // Redacts each present nested override too, so unknown fields are stripped at every level
        // while the color numbers are kept.
        override fun redact(`value`: ColorScheme): ColorScheme = value.copy(
          primaryColorOverride = value.primaryColorOverride?.let(ColorOverride.ADAPTER::redact),
          errorColorOverride = value.errorColorOverride?.let(ColorOverride.ADAPTER::redact),
          successColorOverride = value.successColorOverride?.let(ColorOverride.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      inline fun build(body: Builder.() -> Unit): ColorScheme = Builder().apply(body).build()
    }

    class Builder : Message.Builder<ColorScheme, Builder>() {
      @JvmField
      var primaryColorOverride: ColorOverride? = null

      @JvmField
      var errorColorOverride: ColorOverride? = null

      @JvmField
      var successColorOverride: ColorOverride? = null

      /**
       * Setters accept null to clear an override, which then is omitted from the encoding.
       */
      fun primaryColorOverride(primaryColorOverride: ColorOverride?): Builder = apply {
        this.primaryColorOverride = primaryColorOverride
      }

      fun errorColorOverride(errorColorOverride: ColorOverride?): Builder = apply {
        this.errorColorOverride = errorColorOverride
      }

      fun successColorOverride(successColorOverride: ColorOverride?): Builder = apply {
        this.successColorOverride = successColorOverride
      }

      @Suppress("BuilderOverride")
      override fun build(): ColorScheme = ColorScheme(
          primaryColorOverride = primaryColorOverride,
          errorColorOverride = errorColorOverride,
          successColorOverride = successColorOverride,
          unknownFields = buildUnknownFields()
        )
    }
  }

  /**
   * A color given either as a resource ID or as a raw color value; at most one of them is set.
   */
  class ColorOverride(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      oneofName = "color",
      schemaIndex = 0,
    )
    @JvmField
    val colorResource: Int? = null,

    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      oneofName = "color",
      schemaIndex = 1,
    )
    @JvmField
    val colorValue: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<ColorOverride, ColorOverride.Builder>(ADAPTER, unknownFields) {
    /**
     * Enforces the oneof: constructing with both colorResource and colorValue non-null throws
     * IllegalArgumentException. The check covers the constructor, copy, Builder.build and decode
     * alike, so input carrying both tags 1 and 2 fails to decode.
     */
    init {
      require(countNonNull(colorResource, colorValue) <= 1) {
        "At most one of colorResource, colorValue may be non-null"
      }
    }

    /**
     * Assigns the builder fields directly rather than through the setters that clear the other
     * member, so both values carry over exactly.
     */
    override fun newBuilder(): Builder = Builder().also {
      it.colorResource = colorResource
      it.colorValue = colorValue
      it.addUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ColorOverride) return false
      if (unknownFields != other.unknownFields) return false
      if (colorResource != other.colorResource) return false
      if (colorValue != other.colorValue) return false
      return true
    }

    /**
     * Same caching scheme as the other messages. A colorResource of 0 and an absent one both add 0
     * here (0.hashCode() is 0, and null maps to 0), so they hash alike while equals still tells
     * them apart.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (colorResource?.hashCode() ?: 0)
        result = result * 37 + (colorValue?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Only the set member is printed, for example ColorOverride{colorValue=5}; with neither set,
     * the result is ColorOverride{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      colorResource?.let { result += "colorResource=$it" }
      colorValue?.let { result += "colorValue=$it" }
      return result.joinToString(prefix = "ColorOverride{", separator = ", ", postfix = "}")
    }

    /**
     * The oneof rule still applies. Passing a new colorValue while this instance has colorResource
     * set leaves both non-null, and the init check throws. Pass null for the other member to
     * switch.
     */
    fun copy(
      colorResource: Int? = this.colorResource,
      colorValue: Int? = this.colorValue,
      unknownFields: ByteString = this.unknownFields,
    ): ColorOverride = ColorOverride(colorResource, colorValue, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ColorOverride> = object : ProtoAdapter<ColorOverride>(
        FieldEncoding.LENGTH_DELIMITED, 
        ColorOverride::class, 
        "type.googleapis.com/com.stripe.cots.aidlservice.TtpUxConfig.ColorOverride", 
        Syntax.PROTO_3, 
        null, 
        "com/stripe/cots/aidlservice/ttp_aidl_model.proto"
      ) {
        // No default check here: oneof members are written whenever non-null, even when 0, so a
        // present zero stays distinct from absence. encodedSizeWithTag gives 0 for null. Example:
        // colorValue = 0 costs 2 bytes (tag byte plus one varint byte), while a negative int32
        // takes a 10-byte varint plus the tag byte.
        override fun encodedSize(`value`: ColorOverride): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.colorResource)
          size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.colorValue)
          return size
        }

        // encodeWithTag writes nothing for a null value, so under the oneof rule at most one of
        // these two calls emits bytes.
        override fun encode(writer: ProtoWriter, `value`: ColorOverride) {
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.colorResource)
          ProtoAdapter.INT32.encodeWithTag(writer, 2, value.colorValue)
          writer.writeBytes(value.unknownFields)
        }

        // Tag 2 goes before tag 1 because the reverse writer prepends, which keeps the output
        // order equal to the forward encode.
        override fun encode(writer: ReverseProtoWriter, `value`: ColorOverride) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.INT32.encodeWithTag(writer, 2, value.colorValue)
          ProtoAdapter.INT32.encodeWithTag(writer, 1, value.colorResource)
        }

        override fun decode(reader: ProtoReader): ColorOverride {
          var colorResource: Int? = null
          var colorValue: Int? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> colorResource = ProtoAdapter.INT32.decode(reader)
              2 -> colorValue = ProtoAdapter.INT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ColorOverride(
            colorResource = colorResource,
            colorValue = colorValue,
            unknownFields = unknownFields
          )
        }

        // Both colors are kept; only the unknown fields are cleared.
        override fun redact(`value`: ColorOverride): ColorOverride = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      inline fun build(body: Builder.() -> Unit): ColorOverride = Builder().apply(body).build()
    }

    class Builder : Message.Builder<ColorOverride, Builder>() {
      @JvmField
      var colorResource: Int? = null

      @JvmField
      var colorValue: Int? = null

      fun colorResource(colorResource: Int?): Builder = apply {
        this.colorResource = colorResource
        this.colorValue = null
      }

      fun colorValue(colorValue: Int?): Builder = apply {
        this.colorValue = colorValue
        this.colorResource = null
      }

      @Suppress("BuilderOverride")
      override fun build(): ColorOverride = ColorOverride(
          colorResource = colorResource,
          colorValue = colorValue,
          unknownFields = buildUnknownFields()
        )
    }
  }

  /**
   * Where the tap zone indicator is placed.
   */
  enum class Indicator(
    override val `value`: Int,
  ) : WireEnum {
    /**
     * Number 0 is the proto3 default: the TapZoneOverride decoder starts from it, and its encoder
     * omits it.
     */
    DEFAULT(0),
    ABOVE(1),
    BELOW(2),
    LEFT(3),
    RIGHT(4),
    FRONT(5),
    BEHIND(6),
    ;

    companion object {
      /**
       * EnumAdapter reads a varint and maps it through fromValue. A null result surfaces as
       * EnumConstantNotFoundException, which the TapZoneOverride decoder catches. DEFAULT is
       * passed as the identity value.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Indicator> = object : EnumAdapter<Indicator>(
        Indicator::class, 
        Syntax.PROTO_3, 
        DEFAULT
      ) {
        override fun fromValue(`value`: Int): Indicator? = Indicator.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Indicator? = when (value) {
        0 -> DEFAULT
        1 -> ABOVE
        2 -> BELOW
        3 -> LEFT
        4 -> RIGHT
        5 -> FRONT
        6 -> BEHIND
        else -> null
      }
    }
  }

  /**
   * Whether the UI uses the light theme, the dark theme or follows the system.
   */
  enum class DarkMode(
    override val `value`: Int,
  ) : WireEnum {
    /**
     * Light theme
     */
    LIGHT(0),
    /**
     * Follow the system theme
     */
    SYSTEM(1),
    /**
     * Dark theme
     */
    DARK(2),
    ;

    companion object {
      /**
       * Works the same way as Indicator.ADAPTER, with LIGHT as the identity value that TtpUxConfig
       * leaves off the wire.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<DarkMode> = object : EnumAdapter<DarkMode>(
        DarkMode::class, 
        Syntax.PROTO_3, 
        LIGHT
      ) {
        override fun fromValue(`value`: Int): DarkMode? = DarkMode.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): DarkMode? = when (value) {
        0 -> LIGHT
        1 -> SYSTEM
        2 -> DARK
        else -> null
      }
    }
  }

  /**
   * Nested messages are shared by reference with the builder; their fields are val, so later
   * builder changes cannot alter this instance.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.tapZoneOverride = tapZoneOverride
    it.colorScheme = colorScheme
    it.darkMode = darkMode
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpUxConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (tapZoneOverride != other.tapZoneOverride) return false
    if (colorScheme != other.colorScheme) return false
    if (darkMode != other.darkMode) return false
    return true
  }

  /**
   * The darkMode term is always included through the enum's hashCode, while null nested messages
   * add 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (tapZoneOverride?.hashCode() ?: 0)
      result = result * 37 + (colorScheme?.hashCode() ?: 0)
      result = result * 37 + darkMode.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * darkMode is always printed, even at LIGHT, while null nested messages are omitted; a default
   * config prints TtpUxConfig{darkMode=LIGHT}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    tapZoneOverride?.let { result += "tapZoneOverride=$it" }
    colorScheme?.let { result += "colorScheme=$it" }
    result += "darkMode=$darkMode"
    return result.joinToString(prefix = "TtpUxConfig{", separator = ", ", postfix = "}")
  }

  fun copy(
    tapZoneOverride: TapZoneOverride? = this.tapZoneOverride,
    colorScheme: ColorScheme? = this.colorScheme,
    darkMode: DarkMode = this.darkMode,
    unknownFields: ByteString = this.unknownFields,
  ): TtpUxConfig = TtpUxConfig(tapZoneOverride, colorScheme, darkMode, unknownFields)

  companion object {
    // Entry point for whole configs: it calls the nested adapters for tags 1 and 2 and
    // DarkMode.ADAPTER for tag 3.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpUxConfig> = object : ProtoAdapter<TtpUxConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpUxConfig::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpUxConfig", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_model.proto"
    ) {
      // A nested message's size counts whenever it is non-null, even if empty, and darkMode counts
      // only when it is not LIGHT. Example: darkMode DARK alone gives 2 bytes (tag byte and varint
      // 2), and an empty ColorScheme alone also gives 2 (tag byte and zero length).
      override fun encodedSize(`value`: TtpUxConfig): Int {
        var size = value.unknownFields.size
        if (value.tapZoneOverride != null) size +=
            TapZoneOverride.ADAPTER.encodedSizeWithTag(1, value.tapZoneOverride)
        if (value.colorScheme != null) size += ColorScheme.ADAPTER.encodedSizeWithTag(2,
            value.colorScheme)
        if (value.darkMode != DarkMode.LIGHT) size += DarkMode.ADAPTER.encodedSizeWithTag(3,
            value.darkMode)
        return size
      }

      // Writes tags 1, 2, 3, then the unknown fields. The conditions must match encodedSize so the
      // computed size agrees with the bytes written.
      override fun encode(writer: ProtoWriter, `value`: TtpUxConfig) {
        if (value.tapZoneOverride != null) TapZoneOverride.ADAPTER.encodeWithTag(writer, 1, value.tapZoneOverride)
        if (value.colorScheme != null) ColorScheme.ADAPTER.encodeWithTag(writer, 2, value.colorScheme)
        if (value.darkMode != DarkMode.LIGHT) DarkMode.ADAPTER.encodeWithTag(writer, 3, value.darkMode)
        writer.writeBytes(value.unknownFields)
      }

      // Produces the same bytes as the forward encode, written back to front.
      override fun encode(writer: ReverseProtoWriter, `value`: TtpUxConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.darkMode != DarkMode.LIGHT) DarkMode.ADAPTER.encodeWithTag(writer, 3, value.darkMode)
        if (value.colorScheme != null) ColorScheme.ADAPTER.encodeWithTag(writer, 2, value.colorScheme)
        if (value.tapZoneOverride != null) TapZoneOverride.ADAPTER.encodeWithTag(writer, 1, value.tapZoneOverride)
      }

      // Each nested message is decoded by its own adapter from its length-delimited field, and a
      // repeated tag replaces the earlier value.
      override fun decode(reader: ProtoReader): TtpUxConfig {
        var tapZoneOverride: TapZoneOverride? = null
        var colorScheme: ColorScheme? = null
        var darkMode: DarkMode = DarkMode.LIGHT
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> tapZoneOverride = TapZoneOverride.ADAPTER.decode(reader)
            2 -> colorScheme = ColorScheme.ADAPTER.decode(reader)
            // An unrecognized dark-mode number, say 3, leaves darkMode at LIGHT and is kept as an
            // unknown varint under tag 3. Re-encoding writes it back after the known fields.
            3 -> try {
              darkMode = DarkMode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpUxConfig(
          tapZoneOverride = tapZoneOverride,
          colorScheme = colorScheme,
          darkMode = darkMode,
          unknownFields = unknownFields
        )
      }

      // darkMode is kept as is. The nested messages are redacted recursively, and every level
      // loses its unknown fields, including any saved unrecognized dark-mode number.
      override fun redact(`value`: TtpUxConfig): TtpUxConfig = value.copy(
        tapZoneOverride = value.tapZoneOverride?.let(TapZoneOverride.ADAPTER::redact),
        colorScheme = value.colorScheme?.let(ColorScheme.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    // DSL entry point, as in TtpUxConfig.build { darkMode = DarkMode.DARK }.
    inline fun build(body: Builder.() -> Unit): TtpUxConfig = Builder().apply(body).build()
  }

  /**
   * Fields start at the same defaults as the constructor and decoder, so building an untouched
   * builder gives a config equal to TtpUxConfig().
   */
  class Builder : Message.Builder<TtpUxConfig, Builder>() {
    @JvmField
    var tapZoneOverride: TapZoneOverride? = null

    @JvmField
    var colorScheme: ColorScheme? = null

    @JvmField
    var darkMode: DarkMode = DarkMode.LIGHT

    /**
     * Passing null clears the nested message, which is then omitted from the encoding.
     */
    fun tapZoneOverride(tapZoneOverride: TapZoneOverride?): Builder = apply {
      this.tapZoneOverride = tapZoneOverride
    }

    fun colorScheme(colorScheme: ColorScheme?): Builder = apply {
      this.colorScheme = colorScheme
    }

    fun darkMode(darkMode: DarkMode): Builder = apply {
      this.darkMode = darkMode
    }

    @Suppress("BuilderOverride")
    override fun build(): TtpUxConfig = TtpUxConfig(
        tapZoneOverride = tapZoneOverride,
        colorScheme = colorScheme,
        darkMode = darkMode,
        unknownFields = buildUnknownFields()
      )
  }
}
