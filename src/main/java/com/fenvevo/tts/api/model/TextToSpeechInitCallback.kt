package com.fenvevo.tts.api.model

/**
 * Result of TextToSpeechApi.startEngine: exactly one of these is called per start request.
 */
interface TextToSpeechInitCallback {

    /** The engine started and is configured; speak can be called now. */
    fun onEngineReady()

    /** The engine could not start or could not be configured; it has been shut down again. */
    fun onEngineInitializationFailed()

    /** startEngine was already called and the engine is not stopped; nothing was started. */
    fun onEngineInitializationAlreadyCalled()
}
