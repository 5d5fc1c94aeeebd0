/*
 * Defines an immutable proto3 message made of a scan box color string and an optional nested
 * Refresh message that holds a countdown in seconds, with a Wire ProtoAdapter for each that turns
 * values into protobuf bytes and back. Values are made through the constructor, copy, or the
 * Builder and its build DSL, and each message passes its ADAPTER to the Message base, which routes
 * encoding through it. Encoding leaves out default values (empty string, zero, null Refresh) and
 * adds any unknown fields kept from decoding, so unrecognized tags survive a decode and encode
 * round trip. Redaction clears unknown fields at both levels and redacts the nested Refresh
 * through its own adapter.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Holds both proto fields as read-only properties; unknownFields carries the bytes of tags this
 * class does not recognize and goes to the Message base together with ADAPTER.
 */
class InstructionsUi(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "scanBoxColor",
    schemaIndex = 0
  )
  val scan_box_color: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.payserver.lib.lpm_ui_platform.terminal.InstructionsUi${'$'}Refresh#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val refresh: Refresh? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<InstructionsUi, InstructionsUi.Builder>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Copies both fields and the unknown fields into a fresh Builder; hidden from Kotlin callers,
   * who use copy instead.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.scan_box_color = scan_box_color
    builder.refresh = refresh
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same color and refresh but
   * different unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InstructionsUi) return false
    if (unknownFields != other.unknownFields) return false
    if (scan_box_color != other.scan_box_color) return false
    if (refresh != other.refresh) return false
    return true
  }

  /**
   * The hash is cached in the base class field, with 0 standing for not yet computed, so a message
   * whose hash comes out as 0 recomputes it on each call; for example unknown-field hash h, color
   * hash c and a null refresh give (h*37 + c)*37 + 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scan_box_color.hashCode()
      result = result * 37 + (refresh?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * The color goes through sanitize, and refresh is listed only when it is non-null, so a message
   * without one prints just the color inside InstructionsUi{...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """scan_box_color=${sanitize(scan_box_color)}"""
    if (refresh != null) result += """refresh=$refresh"""
    return result.joinToString(prefix = "InstructionsUi{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with any named argument replaced; unknown fields carry over unless
   * passed explicitly.
   */
  fun copy(
    scan_box_color: String = this.scan_box_color,
    refresh: Refresh? = this.refresh,
    unknownFields: ByteString = this.unknownFields
  ): InstructionsUi = InstructionsUi(scan_box_color, refresh, unknownFields)

  /**
   * Mutable counterpart used by newBuilder and the build DSL; fields start at the proto defaults
   * and build() combines them with the unknown fields added so far.
   */
  class Builder : Message.Builder<InstructionsUi, Builder>() {
    @JvmField
    var scan_box_color: String = ""

    @JvmField
    var refresh: Refresh? = null

    fun scan_box_color(scan_box_color: String): Builder = apply {
      this.scan_box_color = scan_box_color
    }

    fun refresh(refresh: Refresh?): Builder = apply {
      this.refresh = refresh
    }

    override fun build(): InstructionsUi = InstructionsUi(
      scan_box_color,
      refresh,
      buildUnknownFields()
    )
  }

  companion object {
    /**
     * Single adapter for this message; the type URL and proto path name its schema, and
     * LENGTH_DELIMITED means it is written with a length prefix when nested in another message.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<InstructionsUi> = object : ProtoAdapter<InstructionsUi>(
      FieldEncoding.LENGTH_DELIMITED, 
      InstructionsUi::class, 
      "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.InstructionsUi", 
      Syntax.PROTO_3, 
      null, 
      "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
    ) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Must match both encode methods byte for byte: unknown fields, plus tag 1 only when the
      // color is non-empty, plus tag 2, which counts 0 for a null refresh.
      override fun encodedSize(value: InstructionsUi): Int {
        var size = value.unknownFields.size
        if (value.scan_box_color != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.scan_box_color)
        size += Refresh.ADAPTER.encodedSizeWithTag(2, value.refresh)
        return size
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Writes fields in tag order and unknown fields last; a null refresh writes nothing for tag
      // 2.
      override fun encode(writer: ProtoWriter, value: InstructionsUi) {
        if (value.scan_box_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scan_box_color)
        Refresh.ADAPTER.encodeWithTag(writer, 2, value.refresh)
        writer.writeBytes(value.unknownFields)
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // The reverse writer prepends, so the steps run opposite to the forward encode and produce
      // the same bytes: tag 1, tag 2, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: InstructionsUi) {
        writer.writeBytes(value.unknownFields)
        Refresh.ADAPTER.encodeWithTag(writer, 2, value.refresh)
        if (value.scan_box_color != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scan_box_color)
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Reads tags until the end of the message; unrecognized tags are kept and returned by
      // forEachTag as unknownFields, and a repeated tag overwrites the earlier value, so the last
      // one wins.
      override fun decode(reader: ProtoReader): InstructionsUi {
        var scan_box_color: String = ""
        var refresh: Refresh? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> scan_box_color = ProtoAdapter.STRING.decode(reader)
            2 -> refresh = Refresh.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return InstructionsUi(
          scan_box_color = scan_box_color,
          refresh = refresh,
          unknownFields = unknownFields
        )
      }

      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
      )
      // Keeps scan_box_color as is, redacts refresh through its own adapter when present, and
      // drops unknown fields.
      override fun redact(value: InstructionsUi): InstructionsUi = value.copy(
        refresh = value.refresh?.let(Refresh.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Creates a Builder, runs the given block on it and builds the message in one call.
     */
    inline fun build(body: Builder.() -> Unit): InstructionsUi = Builder().apply(body).build()
  }

  /**
   * Nested message with one int32 field, following the same pattern as the outer class with 0 as
   * the omitted default.
   */
  class Refresh(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "countdownSeconds",
      schemaIndex = 0
    )
    val countdown_seconds: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<Refresh, Refresh.Builder>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.countdown_seconds = countdown_seconds
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Refresh) return false
      if (unknownFields != other.unknownFields) return false
      if (countdown_seconds != other.countdown_seconds) return false
      return true
    }

    /**
     * Same caching as the outer hash; unknown-field hash h and countdown 5 give h*37 + 5, since an
     * Int hashes to itself.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + countdown_seconds.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """countdown_seconds=$countdown_seconds"""
      return result.joinToString(prefix = "Refresh{", separator = ", ", postfix = "}")
    }

    fun copy(countdown_seconds: Int = this.countdown_seconds, unknownFields: ByteString =
        this.unknownFields): Refresh = Refresh(countdown_seconds, unknownFields)

    class Builder : Message.Builder<Refresh, Builder>() {
      @JvmField
      var countdown_seconds: Int = 0

      fun countdown_seconds(countdown_seconds: Int): Builder = apply {
        this.countdown_seconds = countdown_seconds
      }

      override fun build(): Refresh = Refresh(
        countdown_seconds,
        buildUnknownFields()
      )
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Refresh> = object : ProtoAdapter<Refresh>(
        FieldEncoding.LENGTH_DELIMITED, 
        Refresh::class, 
        "type.googleapis.com/com.stripe.payserver.lib.lpm_ui_platform.terminal.InstructionsUi.Refresh", 
        Syntax.PROTO_3, 
        null, 
        "lib/lpm_ui_platform/terminal/proto/terminal_payment_method_specs.proto"
      ) {
        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN
        )
        // A zero countdown adds nothing, matching encode skipping it; a negative value is still
        // written, and INT32 sizes negatives as ten-byte varints.
        override fun encodedSize(value: Refresh): Int {
          var size = value.unknownFields.size
          if (value.countdown_seconds != 0) size +=
              ProtoAdapter.INT32.encodedSizeWithTag(1, value.countdown_seconds)
          return size
        }

        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN
        )
        override fun encode(writer: ProtoWriter, value: Refresh) {
          if (value.countdown_seconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
              value.countdown_seconds)
          writer.writeBytes(value.unknownFields)
        }

        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN
        )
        // Unknown fields go first because the reverse writer prepends, which leaves tag 1 ahead of
        // them in the output.
        override fun encode(writer: ReverseProtoWriter, value: Refresh) {
          writer.writeBytes(value.unknownFields)
          if (value.countdown_seconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
              value.countdown_seconds)
        }

        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN
        )
        // A missing tag 1 leaves countdown_seconds at 0, which cannot be told apart from an
        // explicit 0.
        override fun decode(reader: ProtoReader): Refresh {
          var countdown_seconds: Int = 0
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> countdown_seconds = ProtoAdapter.INT32.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Refresh(
            countdown_seconds = countdown_seconds,
            unknownFields = unknownFields
          )
        }

        @Deprecated(
          message = "Shouldn't be used in Kotlin",
          level = DeprecationLevel.HIDDEN
        )
        // Only unknown fields are cleared; countdown_seconds is kept.
        override fun redact(value: Refresh): Refresh = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      inline fun build(body: Builder.() -> Unit): Refresh = Builder().apply(body).build()
    }
  }
}
