/*
 * The enum has one constant, and both fromValue and ADAPTER map only wire value 0, which is the
 * proto3 default.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * How the reader speaks for accessibility. TEXT_TO_SPEECH_MODE_INVALID is the proto3 default.
 */
enum class TextToSpeechMode(
  override val value: Int
) : WireEnum {
  TEXT_TO_SPEECH_MODE_INVALID(0);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TextToSpeechMode> = object : EnumAdapter<TextToSpeechMode>(
      TextToSpeechMode::class,
      Syntax.PROTO_3,
      TEXT_TO_SPEECH_MODE_INVALID
    ) {
      override fun fromValue(value: Int): TextToSpeechMode? = TextToSpeechMode.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): TextToSpeechMode? = when (value) {
      0 -> TEXT_TO_SPEECH_MODE_INVALID
      else -> null
    }
  }
}
