/*
 * Defines a small immutable proto3 message tree with its Wire codecs. A top-level spec holds a
 * string type and optional selector icon, next-action spec and localization bundle; nested types
 * hold light and dark icon images and a next-action chain that ends in one
 * confirm-on-mobile-device option. Each message has a Builder for step-by-step assembly and a
 * companion ProtoAdapter that sizes, encodes (forward and reverse), decodes and redacts it,
 * handing nested fields to the child types' adapters so work recurses down the tree. Tags not
 * recognised while decoding are kept as raw bytes, carried through builders, copies, equality and
 * hashing, and written back after the known fields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Provides details on how to render for a given payment method it's selector
 * and is used for Next action screens.
 */
public class PaymentMethodSpec(
  @field:WireField(
    tag = 1,
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @JvmField
  public val type: String = "",
  @field:WireField(
    tag = 2,
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "selectorIcon",
    adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec${'$'}SelectorIcon#ADAPTER"
  )
  @JvmField
  public val selector_icon: SelectorIcon? = null,
  @field:WireField(
    tag = 3,
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nextActionSpec",
    adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec${'$'}NextActionSpec#ADAPTER"
  )
  @JvmField
  public val next_action_spec: NextActionSpec? = null,
  @field:WireField(
    tag = 4,
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "localizationBundle",
    adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.LocalizationBundle#ADAPTER"
  )
  @JvmField
  public val localization_bundle: LocalizationBundle? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PaymentMethodSpec, PaymentMethodSpec.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the kept unknown bytes into a fresh Builder, so calling build() on it
   * straight away gives a message equal to this one; later changes to the builder never touch this
   * immutable instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.type = type
    builder.selector_icon = selector_icon
    builder.next_action_spec = next_action_spec
    builder.localization_bundle = localization_bundle
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two specs with the same known fields but different
   * unrecognised tags from the wire compare unequal. Nested messages are compared with their own
   * equals, which makes the check deep.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentMethodSpec) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (selector_icon != other.selector_icon) return false
    if (next_action_spec != other.next_action_spec) return false
    if (localization_bundle != other.localization_bundle) return false
    return true
  }

  /**
   * Reads the cache inherited from Message, where 0 means not yet computed. Fields are folded in
   * declaration order with multiplier 37, and null nested messages count as 0. If the real hash
   * happens to be 0 it is recomputed on every call, but the result is still correct.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + (selector_icon?.hashCode() ?: 0)
      result = result * 37 + (next_action_spec?.hashCode() ?: 0)
      result = result * 37 + (localization_bundle?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Always prints type, even when it is empty (for example PaymentMethodSpec{type=}), but lists a
   * nested message only when it is non-null. The string passes through Wire's sanitize before it
   * is embedded.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """type=${sanitize(type)}"""
    if (selector_icon != null) result += """selector_icon=$selector_icon"""
    if (next_action_spec != null) result += """next_action_spec=$next_action_spec"""
    if (localization_bundle != null) result += """localization_bundle=$localization_bundle"""
    return result.joinToString(prefix = "PaymentMethodSpec{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with any subset of fields replaced. Arguments left out keep this
   * instance's values, including its unknown bytes. The redact step below relies on this to change
   * only the nested messages.
   */
  public fun copy(
    type: String = this.type,
    selector_icon: SelectorIcon? = this.selector_icon,
    next_action_spec: NextActionSpec? = this.next_action_spec,
    localization_bundle: LocalizationBundle? = this.localization_bundle,
    unknownFields: ByteString = this.unknownFields
  ): PaymentMethodSpec = PaymentMethodSpec(type, selector_icon, next_action_spec,
      localization_bundle, unknownFields)

  /**
   * Mutable counterpart used to assemble a spec. Its fields start at the same defaults as the
   * message, so an untouched builder builds a value equal to PaymentMethodSpec(). Each setter
   * returns this for chaining.
   */
  public class Builder : Message.Builder<PaymentMethodSpec, Builder>() {
    @JvmField
    public var type: String = ""

    @JvmField
    public var selector_icon: SelectorIcon? = null

    @JvmField
    public var next_action_spec: NextActionSpec? = null

    @JvmField
    public var localization_bundle: LocalizationBundle? = null

    public fun type(type: String): Builder {
      this.type = type
      return this
    }

    public fun selector_icon(selector_icon: SelectorIcon?): Builder {
      this.selector_icon = selector_icon
      return this
    }

    public fun next_action_spec(next_action_spec: NextActionSpec?): Builder {
      this.next_action_spec = next_action_spec
      return this
    }

    public fun localization_bundle(localization_bundle: LocalizationBundle?): Builder {
      this.localization_bundle = localization_bundle
      return this
    }

    // Takes a snapshot of the current field values. buildUnknownFields returns the bytes gathered
    // through addUnknownFields, so a spec that went through newBuilder keeps its unrecognised
    // tags.
    override fun build(): PaymentMethodSpec = PaymentMethodSpec(
      type = type,
      selector_icon = selector_icon,
      next_action_spec = next_action_spec,
      localization_bundle = localization_bundle,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    /**
     * Codec for the whole spec. LENGTH_DELIMITED matches how a message is embedded as a sized
     * sub-field. The type URL, proto3 syntax and source path travel with the adapter as metadata.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<PaymentMethodSpec> = object :
        ProtoAdapter<PaymentMethodSpec>(
      FieldEncoding.LENGTH_DELIMITED, 
      PaymentMethodSpec::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      // Must agree byte for byte with encode, because writers use it to size length prefixes.
      // Example: type "qr" with everything else null gives 1 tag byte + 1 length byte + 2 payload
      // bytes = 4. Null nested messages add 0 because encodedSizeWithTag skips nulls. Kept unknown
      // bytes are counted at their raw length.
      override fun encodedSize(value: PaymentMethodSpec): Int {
        var size = value.unknownFields.size
        if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
        size += SelectorIcon.ADAPTER.encodedSizeWithTag(2, value.selector_icon)
        size += NextActionSpec.ADAPTER.encodedSizeWithTag(3, value.next_action_spec)
        size += LocalizationBundle.ADAPTER.encodedSizeWithTag(4, value.localization_bundle)
        return size
      }

      // Writes tags in ascending order, leaving out an empty type (the proto3 default) and null
      // messages, then appends the unknown bytes. After a decode and re-encode, unknown tags
      // therefore sit after all known fields, wherever they first appeared.
      override fun encode(writer: ProtoWriter, value: PaymentMethodSpec) {
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
        SelectorIcon.ADAPTER.encodeWithTag(writer, 2, value.selector_icon)
        NextActionSpec.ADAPTER.encodeWithTag(writer, 3, value.next_action_spec)
        LocalizationBundle.ADAPTER.encodeWithTag(writer, 4, value.localization_bundle)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in mirror order:
      // unknown bytes first, then tags 4 down to 1. The resulting bytes match the forward
      // encoder's output, and both encoders must change together when a field is added.
      override fun encode(writer: ReverseProtoWriter, value: PaymentMethodSpec) {
        writer.writeBytes(value.unknownFields)
        LocalizationBundle.ADAPTER.encodeWithTag(writer, 4, value.localization_bundle)
        NextActionSpec.ADAPTER.encodeWithTag(writer, 3, value.next_action_spec)
        SelectorIcon.ADAPTER.encodeWithTag(writer, 2, value.selector_icon)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
      }

      // Starts from the proto3 defaults, so a missing tag decodes as "" or null. Empty input gives
      // a spec equal to PaymentMethodSpec().
      override fun decode(reader: ProtoReader): PaymentMethodSpec {
        var type: String = ""
        var selector_icon: SelectorIcon? = null
        var next_action_spec: NextActionSpec? = null
        var localization_bundle: LocalizationBundle? = null
        // forEachTag loops to the end of the message and returns the bytes of every tag passed to
        // readUnknownField. If a tag appears twice, each branch simply assigns, so the later value
        // replaces the earlier one, nested messages included.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> type = ProtoAdapter.STRING.decode(reader)
            2 -> selector_icon = SelectorIcon.ADAPTER.decode(reader)
            3 -> next_action_spec = NextActionSpec.ADAPTER.decode(reader)
            4 -> localization_bundle = LocalizationBundle.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PaymentMethodSpec(
          type = type,
          selector_icon = selector_icon,
          next_action_spec = next_action_spec,
          localization_bundle = localization_bundle,
          unknownFields = unknownFields
        )
      }

      // Keeps type unchanged and replaces each present nested message with its adapter's redacted
      // form; null ones stay null. Unknown bytes are dropped, since their content can't be
      // inspected field by field.
      override fun redact(value: PaymentMethodSpec): PaymentMethodSpec = 
        value.copy(
        selector_icon = value.selector_icon?.let(SelectorIcon.ADAPTER::redact),
        next_action_spec = value.next_action_spec?.let(NextActionSpec.ADAPTER::redact),
        localization_bundle = value.localization_bundle?.let(LocalizationBundle.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Pins the Java serialization version id. Changing it makes streams written under the old id
     * unreadable.
     */
    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin-only builder DSL: it runs body on a fresh Builder, then builds, as in
     * PaymentMethodSpec.build { type = "x" }. JvmSynthetic hides it from Java callers, who use
     * Builder directly.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit): PaymentMethodSpec = Builder().apply(body).build()
  }

  /**
   * Wraps one optional ConfirmResponseStatusSpec under tag 1. Null means the tag is absent on the
   * wire, while a non-null but empty instance is still written as a zero-length entry.
   */
  public class NextActionSpec(
    @field:WireField(
      tag = 1,
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "confirmResponseStatusSpecs",
      adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec${'$'}NextActionSpec${'$'}ConfirmResponseStatusSpec#ADAPTER"
    )
    @JvmField
    public val confirm_response_status_specs: ConfirmResponseStatusSpec? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<NextActionSpec, NextActionSpec.Builder>(ADAPTER, unknownFields) {
    /**
     * Keeps the same round-trip rule as the outer newBuilder: the field and the unknown bytes both
     * move to the builder.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.confirm_response_status_specs = confirm_response_status_specs
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Compares the unknown bytes first, then the nested spec through its own deep equals.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is NextActionSpec) return false
      if (unknownFields != other.unknownFields) return false
      if (confirm_response_status_specs != other.confirm_response_status_specs) return false
      return true
    }

    /**
     * Cached the same way as the outer hash: the unknown-field hash, then times 37 plus the nested
     * hash, or 0 when the nested spec is absent.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (confirm_response_status_specs?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * With no field set nothing enters the list, so the output is just NextActionSpec{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (confirm_response_status_specs != null) result +=
          """confirm_response_status_specs=$confirm_response_status_specs"""
      return result.joinToString(prefix = "NextActionSpec{", separator = ", ", postfix = "}")
    }

    public fun copy(confirm_response_status_specs: ConfirmResponseStatusSpec? =
        this.confirm_response_status_specs, unknownFields: ByteString = this.unknownFields):
        NextActionSpec = NextActionSpec(confirm_response_status_specs, unknownFields)

    /**
     * The single setter returns this for chaining, and build() picks up any unknown bytes added
     * through addUnknownFields.
     */
    public class Builder : Message.Builder<NextActionSpec, Builder>() {
      @JvmField
      public var confirm_response_status_specs: ConfirmResponseStatusSpec? = null

      public fun confirm_response_status_specs(confirm_response_status_specs: ConfirmResponseStatusSpec?):
          Builder {
        this.confirm_response_status_specs = confirm_response_status_specs
        return this
      }

      override fun build(): NextActionSpec = NextActionSpec(
        confirm_response_status_specs = confirm_response_status_specs,
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<NextActionSpec> = object : ProtoAdapter<NextActionSpec>(
        FieldEncoding.LENGTH_DELIMITED, 
        NextActionSpec::class, 
        "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec.NextActionSpec", 
        Syntax.PROTO_3, 
        null, 
        "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
      ) {
        // Example: a present but empty ConfirmResponseStatusSpec costs 2 bytes, one tag byte plus
        // a zero length byte, while null costs nothing.
        override fun encodedSize(value: NextActionSpec): Int {
          var size = value.unknownFields.size
          size += ConfirmResponseStatusSpec.ADAPTER.encodedSizeWithTag(1,
              value.confirm_response_status_specs)
          return size
        }

        // Writes tag 1 only when set, then the kept unknown bytes.
        override fun encode(writer: ProtoWriter, value: NextActionSpec) {
          ConfirmResponseStatusSpec.ADAPTER.encodeWithTag(writer, 1,
              value.confirm_response_status_specs)
          writer.writeBytes(value.unknownFields)
        }

        // Unknown bytes go in first so that, once reversed, they land after tag 1, matching the
        // forward encoder.
        override fun encode(writer: ReverseProtoWriter, value: NextActionSpec) {
          writer.writeBytes(value.unknownFields)
          ConfirmResponseStatusSpec.ADAPTER.encodeWithTag(writer, 1,
              value.confirm_response_status_specs)
        }

        override fun decode(reader: ProtoReader): NextActionSpec {
          var confirm_response_status_specs: ConfirmResponseStatusSpec? = null
          // Any tag other than 1 is kept as unknown bytes, and a repeated tag 1 replaces the
          // earlier value.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> confirm_response_status_specs =
                  ConfirmResponseStatusSpec.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return NextActionSpec(
            confirm_response_status_specs = confirm_response_status_specs,
            unknownFields = unknownFields
          )
        }

        // Redacts the nested spec when present and drops the unknown bytes, leaving the structure
        // otherwise as it was.
        override fun redact(value: NextActionSpec): NextActionSpec = value.copy(
          confirm_response_status_specs = value.confirm_response_status_specs?.let(ConfirmResponseStatusSpec.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      @JvmSynthetic
      public inline fun build(body: Builder.() -> Unit): NextActionSpec = Builder().apply(body).build()
    }

    /**
     * Its only field belongs to the action_type oneof, which has just this one option here. Unlike
     * the other fields it has no OMIT_IDENTITY label, and null means the oneof is unset.
     */
    public class ConfirmResponseStatusSpec(
      @field:WireField(
        tag = 1,
        oneofName = "action_type",
        schemaIndex = 0,
        jsonName = "confirmOnMobileDevice",
        adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.ConfirmOnMobileDevice#ADAPTER"
      )
      @JvmField
      public val confirm_on_mobile_device: ConfirmOnMobileDevice? = null,
      unknownFields: ByteString = ByteString.EMPTY
    ) : Message<ConfirmResponseStatusSpec, ConfirmResponseStatusSpec.Builder>(ADAPTER, unknownFields) {
      /**
       * Carries the oneof member and the unknown bytes into a fresh Builder, so build() gives back
       * an equal value.
       */
      override fun newBuilder(): Builder {
        val builder = Builder()
        builder.confirm_on_mobile_device = confirm_on_mobile_device
        builder.addUnknownFields(unknownFields)
        return builder
      }

      /**
       * Two instances with no action set are equal only if their unknown bytes also match.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConfirmResponseStatusSpec) return false
        if (unknownFields != other.unknownFields) return false
        if (confirm_on_mobile_device != other.confirm_on_mobile_device) return false
        return true
      }

      /**
       * Same caching scheme as the enclosing types, with 0 standing in for an unset action.
       */
      override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          result = result * 37 + (confirm_on_mobile_device?.hashCode() ?: 0)
          hashCode = result
        }
        return result
      }

      /**
       * Prints ConfirmResponseStatusSpec{} when no action is set.
       */
      override fun toString(): String {
        val result = mutableListOf<String>()
        if (confirm_on_mobile_device != null) result +=
            """confirm_on_mobile_device=$confirm_on_mobile_device"""
        return result.joinToString(prefix = "ConfirmResponseStatusSpec{", separator = ", ", postfix = "}")
      }

      public fun copy(confirm_on_mobile_device: ConfirmOnMobileDevice? =
          this.confirm_on_mobile_device, unknownFields: ByteString = this.unknownFields):
          ConfirmResponseStatusSpec = ConfirmResponseStatusSpec(confirm_on_mobile_device,
          unknownFields)

      /**
       * Setting confirm_on_mobile_device to null clears the oneof, because it is the only member.
       */
      public class Builder : Message.Builder<ConfirmResponseStatusSpec, Builder>() {
        @JvmField
        public var confirm_on_mobile_device: ConfirmOnMobileDevice? = null

        public fun confirm_on_mobile_device(confirm_on_mobile_device: ConfirmOnMobileDevice?):
            Builder {
          this.confirm_on_mobile_device = confirm_on_mobile_device
          return this
        }

        override fun build(): ConfirmResponseStatusSpec = ConfirmResponseStatusSpec(
          confirm_on_mobile_device = confirm_on_mobile_device,
          unknownFields = buildUnknownFields()
        )
      }

      public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ConfirmResponseStatusSpec> = object :
            ProtoAdapter<ConfirmResponseStatusSpec>(
          FieldEncoding.LENGTH_DELIMITED, 
          ConfirmResponseStatusSpec::class, 
          "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec.NextActionSpec.ConfirmResponseStatusSpec", 
          Syntax.PROTO_3, 
          null, 
          "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
        ) {
          override fun encodedSize(value: ConfirmResponseStatusSpec): Int {
            var size = value.unknownFields.size
            size += ConfirmOnMobileDevice.ADAPTER.encodedSizeWithTag(1,
                value.confirm_on_mobile_device)
            return size
          }

          // A null action writes nothing, so an unset oneof adds no bytes beyond the kept unknown
          // ones.
          override fun encode(writer: ProtoWriter, value: ConfirmResponseStatusSpec) {
            ConfirmOnMobileDevice.ADAPTER.encodeWithTag(writer, 1, value.confirm_on_mobile_device)
            writer.writeBytes(value.unknownFields)
          }

          // Mirror of the forward encoder: unknown bytes are written first so they end up last in
          // the output.
          override fun encode(writer: ReverseProtoWriter, value: ConfirmResponseStatusSpec) {
            writer.writeBytes(value.unknownFields)
            ConfirmOnMobileDevice.ADAPTER.encodeWithTag(writer, 1, value.confirm_on_mobile_device)
          }

          override fun decode(reader: ProtoReader): ConfirmResponseStatusSpec {
            var confirm_on_mobile_device: ConfirmOnMobileDevice? = null
            // Tag 1 fills the oneof. Any other tag, including a oneof option this type doesn't
            // declare, goes to the unknown bytes and is re-emitted on encode.
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                1 -> confirm_on_mobile_device =
                    ConfirmOnMobileDevice.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
              }
            }
            return ConfirmResponseStatusSpec(
              confirm_on_mobile_device = confirm_on_mobile_device,
              unknownFields = unknownFields
            )
          }

          // Delegates to the ConfirmOnMobileDevice adapter when an action is set and drops the
          // unknown bytes.
          override fun redact(value: ConfirmResponseStatusSpec): ConfirmResponseStatusSpec =
              value.copy(
            confirm_on_mobile_device = value.confirm_on_mobile_device?.let(ConfirmOnMobileDevice.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
          )
        }

        private const val serialVersionUID: Long = 0L

        @JvmSynthetic
        public inline fun build(body: Builder.() -> Unit): ConfirmResponseStatusSpec = Builder().apply(body).build()
      }
    }
  }

  /**
   * Pairs a light-theme and a dark-theme ImageResource. Either may be null on its own, and both
   * use the same ImageResource adapter, told apart only by tags 1 and 2.
   */
  public class SelectorIcon(
    @field:WireField(
      tag = 1,
      schemaIndex = 0,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "lightThemePng",
      adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.ImageResource#ADAPTER"
    )
    @JvmField
    public val light_theme_png: ImageResource? = null,
    @field:WireField(
      tag = 2,
      schemaIndex = 1,
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "darkThemePng",
      adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.ImageResource#ADAPTER"
    )
    @JvmField
    public val dark_theme_png: ImageResource? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<SelectorIcon, SelectorIcon.Builder>(ADAPTER, unknownFields) {
    /**
     * Moves both images and the unknown bytes into a fresh Builder for the usual round trip.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.light_theme_png = light_theme_png
      builder.dark_theme_png = dark_theme_png
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Deep comparison of both images plus the unknown bytes. Swapping the light and dark images
     * gives an unequal value.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SelectorIcon) return false
      if (unknownFields != other.unknownFields) return false
      if (light_theme_png != other.light_theme_png) return false
      if (dark_theme_png != other.dark_theme_png) return false
      return true
    }

    /**
     * Light is folded before dark, so swapping the two images normally changes the hash.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (light_theme_png?.hashCode() ?: 0)
        result = result * 37 + (dark_theme_png?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Prints only the images that are set, so an icon with neither prints SelectorIcon{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (light_theme_png != null) result += """light_theme_png=$light_theme_png"""
      if (dark_theme_png != null) result += """dark_theme_png=$dark_theme_png"""
      return result.joinToString(prefix = "SelectorIcon{", separator = ", ", postfix = "}")
    }

    /**
     * Any image left out keeps its current value, and passing null explicitly removes it.
     */
    public fun copy(
      light_theme_png: ImageResource? = this.light_theme_png,
      dark_theme_png: ImageResource? = this.dark_theme_png,
      unknownFields: ByteString = this.unknownFields
    ): SelectorIcon = SelectorIcon(light_theme_png, dark_theme_png, unknownFields)

    /**
     * Both fields start as null, matching the message defaults, and each setter returns this for
     * chaining.
     */
    public class Builder : Message.Builder<SelectorIcon, Builder>() {
      @JvmField
      public var light_theme_png: ImageResource? = null

      @JvmField
      public var dark_theme_png: ImageResource? = null

      public fun light_theme_png(light_theme_png: ImageResource?): Builder {
        this.light_theme_png = light_theme_png
        return this
      }

      public fun dark_theme_png(dark_theme_png: ImageResource?): Builder {
        this.dark_theme_png = dark_theme_png
        return this
      }

      // Takes a snapshot of both images and the gathered unknown bytes into a new immutable icon.
      override fun build(): SelectorIcon = SelectorIcon(
        light_theme_png = light_theme_png,
        dark_theme_png = dark_theme_png,
        unknownFields = buildUnknownFields()
      )
    }

    public companion object {
      /**
       * Codec shared by every SelectorIcon, registered as a length-delimited proto3 message with
       * its own type URL.
       */
      @JvmField
      public val ADAPTER: ProtoAdapter<SelectorIcon> = object : ProtoAdapter<SelectorIcon>(
        FieldEncoding.LENGTH_DELIMITED, 
        SelectorIcon::class, 
        "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec.SelectorIcon", 
        Syntax.PROTO_3, 
        null, 
        "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
      ) {
        // The total is the sum of each present image's tagged size plus the raw unknown bytes. If
        // both images are null and nothing unknown was kept, the size is 0.
        override fun encodedSize(value: SelectorIcon): Int {
          var size = value.unknownFields.size
          size += ImageResource.ADAPTER.encodedSizeWithTag(1, value.light_theme_png)
          size += ImageResource.ADAPTER.encodedSizeWithTag(2, value.dark_theme_png)
          return size
        }

        // Light (tag 1) is written before dark (tag 2), and the unknown bytes come last.
        override fun encode(writer: ProtoWriter, value: SelectorIcon) {
          ImageResource.ADAPTER.encodeWithTag(writer, 1, value.light_theme_png)
          ImageResource.ADAPTER.encodeWithTag(writer, 2, value.dark_theme_png)
          writer.writeBytes(value.unknownFields)
        }

        // Reverse order, dark before light, so the finished bytes read tag 1, tag 2, then the
        // unknown bytes, the same as the forward encoder.
        override fun encode(writer: ReverseProtoWriter, value: SelectorIcon) {
          writer.writeBytes(value.unknownFields)
          ImageResource.ADAPTER.encodeWithTag(writer, 2, value.dark_theme_png)
          ImageResource.ADAPTER.encodeWithTag(writer, 1, value.light_theme_png)
        }

        override fun decode(reader: ProtoReader): SelectorIcon {
          var light_theme_png: ImageResource? = null
          var dark_theme_png: ImageResource? = null
          // A missing tag leaves its image null. A repeated tag keeps only the last image read,
          // and any other tag is kept as unknown bytes.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> light_theme_png = ImageResource.ADAPTER.decode(reader)
              2 -> dark_theme_png = ImageResource.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return SelectorIcon(
            light_theme_png = light_theme_png,
            dark_theme_png = dark_theme_png,
            unknownFields = unknownFields
          )
        }

        // Redacts each present image through the ImageResource adapter, keeps nulls as they are
        // and drops the unknown bytes.
        override fun redact(value: SelectorIcon): SelectorIcon = value.copy(
          light_theme_png = value.light_theme_png?.let(ImageResource.ADAPTER::redact),
          dark_theme_png = value.dark_theme_png?.let(ImageResource.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Kotlin DSL shortcut, as in SelectorIcon.build { light_theme_png = img }. It is hidden from
       * Java callers, who use Builder directly.
       */
      @JvmSynthetic
      public inline fun build(body: Builder.() -> Unit): SelectorIcon = Builder().apply(body).build()
    }
  }
}
