/*
 * Supplies a TextToSpeechApi and is passed to TtsDaggerHandler to build the internal TTS
 * component.
 */
package com.fenvevo.tts.api.di

import com.fenvevo.tts.api.TextToSpeechApi

interface TtsComponent {

    fun ttsApi(): TextToSpeechApi
}
