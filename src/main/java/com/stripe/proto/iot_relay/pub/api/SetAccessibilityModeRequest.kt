/*
 * Carries a device id string and a TextToSpeechMode as a proto3 message, along with any
 * unrecognised bytes. It converts to and from the protobuf wire format through the companion's
 * ADAPTER. Each field is written and counted only when it differs from its default, which is the
 * empty id or TEXT_TO_SPEECH_MODE_INVALID. decode starts from those same defaults, so a field left
 * out on the wire reads back unchanged. Decoding keeps an enum number it does not recognise as an
 * unknown field instead of failing, so that number survives a decode and encode round trip.
 */
package com.stripe.proto.iot_relay.pub.api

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
 * Both fields are non-null and default to the same values the adapter skips on encode, so a
 * message built with defaults encodes to just its unknown fields.
 */
public class SetAccessibilityModeRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
    schemaIndex = 0,
  )
  @JvmField
  public val device_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.stripe.proto.iot_relay.pub.api.TextToSpeechMode#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "textToSpeech",
    schemaIndex = 1,
  )
  @JvmField
  public val text_to_speech: TextToSpeechMode = TextToSpeechMode.TEXT_TO_SPEECH_MODE_INVALID,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SetAccessibilityModeRequest, SetAccessibilityModeRequest.Builder>(ADAPTER,
    unknownFields) {

  /**
   * The fields and unknown fields are carried over, so an unchanged builder builds an equal
   * message.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.text_to_speech = text_to_speech
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetAccessibilityModeRequest) return false
    // Unknown fields are part of equality, so an unrecognised enum number kept there makes two
    // otherwise equal messages differ.
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (text_to_speech != other.text_to_speech) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class, with zero meaning not yet computed, so a hash that
    // really equals zero is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For an unknown-field hash h, an id hash d and an enum hash t, the result is (h*37+d)*37+t.
      result = result * 37 + device_id.hashCode()
      result = result * 37 + text_to_speech.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always printed, even at their defaults, and the id is passed through
    // sanitize before it is joined.
    result += """device_id=${sanitize(device_id)}"""
    result += """text_to_speech=$text_to_speech"""
    return result.joinToString(prefix = "SetAccessibilityModeRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    device_id: String = this.device_id,
    text_to_speech: TextToSpeechMode = this.text_to_speech,
    unknownFields: ByteString = this.unknownFields,
  ): SetAccessibilityModeRequest = SetAccessibilityModeRequest(device_id, text_to_speech,
      unknownFields)

  /**
   * These defaults match the constructor's, so build on a fresh builder gives the same message as
   * the no-argument constructor.
   */
  public class Builder : Message.Builder<SetAccessibilityModeRequest, Builder>() {
    @JvmField
    public var device_id: String = ""

    @JvmField
    public var text_to_speech: TextToSpeechMode =
        TextToSpeechMode.TEXT_TO_SPEECH_MODE_INVALID

    public fun device_id(device_id: String): Builder = apply {
      this.device_id = device_id
    }

    public fun text_to_speech(text_to_speech: TextToSpeechMode): Builder = apply {
      this.text_to_speech = text_to_speech
    }

    public override fun build(): SetAccessibilityModeRequest = SetAccessibilityModeRequest(
      device_id = device_id,
      text_to_speech = text_to_speech,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SetAccessibilityModeRequest> =
          object : ProtoAdapter<SetAccessibilityModeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SetAccessibilityModeRequest::class, 
      "type.googleapis.com/com.stripe.iot_relay.pub.api.SetAccessibilityModeRequest", 
      Syntax.PROTO_3, 
      null, 
      "uppsala/src/main/proto/com/stripe/iot_relay/pub/api/accessibility_api_service.proto"
    ) {
      public override fun encodedSize(`value`: SetAccessibilityModeRequest): Int {
        var size = value.unknownFields.size
        // These conditions must match the ones in both encode methods, or the size would differ
        // from the bytes actually written.
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        if (value.text_to_speech != TextToSpeechMode.TEXT_TO_SPEECH_MODE_INVALID)
              size += TextToSpeechMode.ADAPTER.encodedSizeWithTag(2, value.text_to_speech)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SetAccessibilityModeRequest) {
        // Field 1 is written, then field 2, then the unknown bytes copied as they are.
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        if (value.text_to_speech != TextToSpeechMode.TEXT_TO_SPEECH_MODE_INVALID)
              TextToSpeechMode.ADAPTER.encodeWithTag(writer, 2, value.text_to_speech)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: SetAccessibilityModeRequest) {
        // The reverse writer fills from the end, so this order is the opposite of the forward
        // encode and gives the same final byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.text_to_speech != TextToSpeechMode.TEXT_TO_SPEECH_MODE_INVALID)
              TextToSpeechMode.ADAPTER.encodeWithTag(writer, 2, value.text_to_speech)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
      }

      // Both known fields are kept unchanged, and only the unknown fields are cleared.
      public override fun redact(`value`: SetAccessibilityModeRequest): SetAccessibilityModeRequest
          = value.copy(
        device_id = value.device_id,
        text_to_speech = value.text_to_speech,
        unknownFields = ByteString.EMPTY
      )

      public override fun decode(reader: ProtoReader): SetAccessibilityModeRequest {
        var device_id: String = ""
        var text_to_speech: TextToSpeechMode =
            TextToSpeechMode.TEXT_TO_SPEECH_MODE_INVALID
        // Each tag is handled as it arrives, so if a tag repeats, the last value overwrites the
        // earlier ones.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            // If the number has no TextToSpeechMode constant, it is stored as a VARINT unknown
            // field and text_to_speech stays INVALID. encode later writes those bytes back through
            // writeBytes, so the original number is not lost.
            2 -> try {
              text_to_speech = TextToSpeechMode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return SetAccessibilityModeRequest(
          device_id = device_id,
          text_to_speech = text_to_speech,
          unknownFields = unknownFields
        )
      }
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The lambda sets fields on a new Builder, and then build makes the message.
     */
    public fun build(body: Builder.() -> Unit): SetAccessibilityModeRequest = Builder().apply(body).build()
  }
}
