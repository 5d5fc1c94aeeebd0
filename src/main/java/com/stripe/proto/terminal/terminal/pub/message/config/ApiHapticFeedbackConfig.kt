/*
 * Models a haptic feedback configuration message with two optional boolean overrides, and converts
 * it to and from the protobuf wire format. Instances are immutable: changes go through copy, or
 * through a Builder from newBuilder that build() turns back into a message. The companion ADAPTER
 * does all serialization. Its encode, encodedSize and decode handle tags 3 and 4, and any other
 * tag is passed through as unknown fields. newBuilder, copy and equals carry those unknown fields
 * along, while redact drops them.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Each override is nullable, and null means the field is absent from the encoded message. Because
 * both fields use the BoolValue wrapper adapter, null is distinct from an explicit false.
 */
public class ApiHapticFeedbackConfig(
  @JvmField
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    jsonName = "systemHapticFeedbackOverride",
    schemaIndex = 0,
  )
  public val system_haptic_feedback_override: Boolean? = null,
  @JvmField
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    jsonName = "keyboardVibrationOverride",
    schemaIndex = 1,
  )
  public val keyboard_vibration_override: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiHapticFeedbackConfig, ApiHapticFeedbackConfig.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both overrides and the preserved unknown fields, so calling build() on an untouched
   * builder gives a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.system_haptic_feedback_override = system_haptic_feedback_override
    builder.keyboard_vibration_override = keyboard_vibration_override
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality, so two messages with the same overrides but different
   * unrecognized tags are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiHapticFeedbackConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (system_haptic_feedback_override != other.system_haptic_feedback_override) return false
    if (keyboard_vibration_override != other.keyboard_vibration_override) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in the superclass field, where 0 means not yet computed. A hash that
    // itself comes out as 0 is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (system_haptic_feedback_override?.hashCode() ?: 0)
      result = result * 37 + (keyboard_vibration_override?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only the non-null overrides, so a message with neither set prints as
   * ApiHapticFeedbackConfig{}. Unknown fields are never shown.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (system_haptic_feedback_override != null) {
      result += """system_haptic_feedback_override=$system_haptic_feedback_override"""
    }
    if (keyboard_vibration_override != null) {
      result += """keyboard_vibration_override=$keyboard_vibration_override"""
    }
    return result.joinToString(prefix = "ApiHapticFeedbackConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(keyboard_vibration_override = true)
   * changes only that field and keeps the rest, unknown fields included.
   */
  public fun copy(
    system_haptic_feedback_override: Boolean? = this.system_haptic_feedback_override,
    keyboard_vibration_override: Boolean? = this.keyboard_vibration_override,
    unknownFields: ByteString = this.unknownFields,
  ): ApiHapticFeedbackConfig = ApiHapticFeedbackConfig(system_haptic_feedback_override,
      keyboard_vibration_override, unknownFields)

  /**
   * Mutable counterpart of the message. Its setters return the same builder so calls can be
   * chained before build().
   */
  public class Builder : Message.Builder<ApiHapticFeedbackConfig, Builder>() {
    @JvmField
    public var system_haptic_feedback_override: Boolean? = null

    @JvmField
    public var keyboard_vibration_override: Boolean? = null

    public fun system_haptic_feedback_override(system_haptic_feedback_override: Boolean?): Builder
        {
      this.system_haptic_feedback_override = system_haptic_feedback_override
      return this
    }

    public fun keyboard_vibration_override(keyboard_vibration_override: Boolean?): Builder {
      this.keyboard_vibration_override = keyboard_vibration_override
      return this
    }

    // buildUnknownFields gathers whatever addUnknownFields collected, such as the bytes copied in
    // by newBuilder.
    public override fun build(): ApiHapticFeedbackConfig {
      return ApiHapticFeedbackConfig(
        system_haptic_feedback_override = system_haptic_feedback_override,
        keyboard_vibration_override = keyboard_vibration_override,
        unknownFields = buildUnknownFields()
      )
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ApiHapticFeedbackConfig> = object :
        ProtoAdapter<ApiHapticFeedbackConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiHapticFeedbackConfig::class, 
      "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiHapticFeedbackConfig", 
      Syntax.PROTO_3, 
      null, 
      "src/proto/com/stripe/terminal/terminal/pub/message/config/haptic_feedback_config.proto"
    ) {
      // Starts from the raw unknown-field byte count and adds each present override as a
      // length-delimited BoolValue, and the total must match what encode writes. For example,
      // system_haptic_feedback_override = true alone costs one tag byte, one length byte and a
      // two-byte wrapper body, giving 4.
      public override fun encodedSize(value: ApiHapticFeedbackConfig): Int {
        var size = value.unknownFields.size
        if (value.system_haptic_feedback_override != null) size +=
            ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(3, value.system_haptic_feedback_override)
        if (value.keyboard_vibration_override != null) size +=
            ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(4, value.keyboard_vibration_override)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ApiHapticFeedbackConfig) {
        if (value.system_haptic_feedback_override != null)
            ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 3, value.system_haptic_feedback_override)
        if (value.keyboard_vibration_override != null)
            ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.keyboard_vibration_override)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so fields are written in the opposite
      // order to the forward encode. The resulting bytes still read tag 3, then tag 4, then the
      // unknown fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: ApiHapticFeedbackConfig) {
        writer.writeBytes(value.unknownFields)
        if (value.keyboard_vibration_override != null)
            ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 4, value.keyboard_vibration_override)
        if (value.system_haptic_feedback_override != null)
            ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 3, value.system_haptic_feedback_override)
      }

      // Both fields start as null, so a tag missing from the input leaves that override unset. If
      // a tag repeats, the later value overwrites the earlier one.
      public override fun decode(reader: ProtoReader): ApiHapticFeedbackConfig {
        var system_haptic_feedback_override: Boolean? = null
        var keyboard_vibration_override: Boolean? = null
        // forEachTag returns the bytes of every tag routed to readUnknownField, which keeps
        // unrecognized fields for later re-encoding.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            3 -> system_haptic_feedback_override = ProtoAdapter.BOOL_VALUE.decode(reader)
            4 -> keyboard_vibration_override = ProtoAdapter.BOOL_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ApiHapticFeedbackConfig(
          system_haptic_feedback_override = system_haptic_feedback_override,
          keyboard_vibration_override = keyboard_vibration_override,
          unknownFields = unknownFields
        )
      }

      // Keeps null overrides null, passes each present one through the BoolValue adapter's redact,
      // and always discards unknown fields.
      public override fun redact(`value`: ApiHapticFeedbackConfig): ApiHapticFeedbackConfig =
          value.copy(
        system_haptic_feedback_override = value.system_haptic_feedback_override?.let(ProtoAdapter.BOOL_VALUE::redact),
        keyboard_vibration_override = value.keyboard_vibration_override?.let(ProtoAdapter.BOOL_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Kotlin-only shortcut that configures a fresh Builder with the given block and builds it in
     * one call, e.g. build { keyboard_vibration_override = false }.
     */
    @JvmSynthetic
    public inline fun build(body: Builder.() -> Unit): ApiHapticFeedbackConfig = Builder().apply(body).build()
  }
}
