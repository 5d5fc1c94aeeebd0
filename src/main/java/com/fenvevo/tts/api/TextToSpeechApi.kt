package com.fenvevo.tts.api

import com.fenvevo.tts.api.model.SpeechCallback
import com.fenvevo.tts.api.model.TextToSpeechInitCallback
import java.util.Locale

/**
 * Speech results come only through SpeechCallback statuses, since speak returns nothing.
 */
interface TextToSpeechApi {

    val language: Locale?

    /**
     * Call to initiate the engine to speak
     * @param identifier Identifies the request
     * @param skipQueue Interrupt and skip the queue if needed
     */
    fun speak(text: String, identifier: String, skipQueue: Boolean = false, callback: SpeechCallback)

    /**
     * The start result arrives through the callback, since this call returns nothing.
     */
    fun startEngine(callback: TextToSpeechInitCallback)

    // It's optional but recommended to call this method when the engine is not needed anymore
    fun stopEngine()

    // Use this instead if the engine is still needed, but just want to clean the current queue
    fun stopSpeaking()
}
