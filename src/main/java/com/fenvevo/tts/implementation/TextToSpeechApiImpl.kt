/*
 * Implements TextToSpeechApi on top of an Android TextToSpeech engine. startEngine creates the
 * engine through the factory, and on successful init it attaches the shared progress listener and
 * picks a language. speak registers a per-utterance adapter with that listener before queueing
 * text, and the adapter turns engine events into Preparing, Speaking, Finished or Aborted statuses
 * on the caller's SpeechCallback. Calls to speak made before startEngine has set tts are aborted
 * with ENGINE_NOT_STARTED, and shutdownEngine clears the engine, the language and all pending
 * callbacks.
 */
package com.fenvevo.tts.implementation

import android.speech.tts.TextToSpeech
import com.fenvevo.android.logging.Log
import com.fenvevo.tts.api.TextToSpeechApi
import com.fenvevo.tts.api.model.AbortReason
import com.fenvevo.tts.api.model.SpeechCallback
import com.fenvevo.tts.api.model.TextToSpeechInitCallback
import com.fenvevo.tts.api.model.TextToSpeechStatus
import java.util.Locale
import javax.inject.Inject

class TextToSpeechApiImpl @Inject constructor(
    private val textToSpeechFactory: TextToSpeechFactory
) : TextToSpeechApi {

    /**
     * Set by startEngine and reset to null by shutdownEngine, so speak and stopSpeaking can tell
     * whether an engine exists.
     */
    private var tts: TextToSpeech? = null

    private var _language: Locale? = null

    override val language: Locale?
        get() = _language

    /**
     * One listener lives as long as this object and is attached to each newly created engine.
     */
    internal val speakProgressListener = SpeakProgressListener()

    override fun speak(text: String, identifier: String, skipQueue: Boolean, callback: SpeechCallback) {
        tts?.let { engine ->
            Log.d("TTS speak id=$identifier, skipQueue=$skipQueue, text=$text")
            callback.onNewStatus(TextToSpeechStatus.Preparing)
            // Other utterances are aborted with SPEAKING_INTERRUPTED before the new callback is
            // registered, so the new utterance is not cleared along with them.
            if (skipQueue) speakProgressListener.clearCallbacks(AbortReason.SPEAKING_INTERRUPTED)
            // Registering before engine.speak ensures that the engine's first event for this ID
            // finds a callback.
            registerCallbackForUtterance(identifier, text.length, callback)

            val mode = if (skipQueue) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
            val result = engine.speak(text, mode, null, identifier)
            // The callback is removed on failure so that a later clearCallbacks does not report a
            // second Aborted status for this utterance.
            if (result == TextToSpeech.ERROR) {
                Log.e("TTS speak failed to queue text")
                callback.onNewStatus(TextToSpeechStatus.Aborted(AbortReason.QUEUEING_FAILED))
                speakProgressListener.unregisterCallback(identifier)
            } else {
                Log.d("TTS speak started successfully")
            }
        } ?: run {
            Log.e("TTS engine not initialized, cannot speak")
            callback.onNewStatus(TextToSpeechStatus.Aborted(AbortReason.ENGINE_NOT_STARTED))
        }
    }

    private fun configureLanguage(): Boolean {
        val tts = tts ?: return false

        // The three LANG_*_AVAILABLE results count as supported, and any other result, such as
        // missing data or not supported, triggers the Locale.UK fallback.
        val status = tts.isLanguageAvailable(Locale.getDefault())
        val isAvailable = when (status) {
            TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE,
            TextToSpeech.LANG_AVAILABLE,
            TextToSpeech.LANG_COUNTRY_AVAILABLE -> true

            else -> false
        }

        if (isAvailable) {
            Log.d("TTS engine supports default locale: ${Locale.getDefault()}")
            _language = Locale.getDefault()
            tts.setLanguage(language)
        } else {
            Log.e("TTS engine does not support default locale: ${Locale.getDefault()}")
            // _language is assigned before setLanguage because the language getter reads it. If
            // the fallback also fails, startEngine's shutdownEngine resets it to null.
            _language = Locale.UK
            val result = tts.setLanguage(language)
            val fallbackSupported = when (result) {
                TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE,
                TextToSpeech.LANG_AVAILABLE,
                TextToSpeech.LANG_COUNTRY_AVAILABLE -> true

                else -> false
            }
            if (!fallbackSupported) {
                Log.e("TTS engine does not support fallback locale: $language")
                return false
            } else {
                Log.d("TTS engine configured with fallback locale: $language")
            }
        }
        return true
    }

    private fun configureTtsEngine(): Boolean {
        val tts = tts ?: return false
        // The listener is attached before language setup, and configureTtsEngine returns only the
        // language result.
        tts.setOnUtteranceProgressListener(speakProgressListener)
        return configureLanguage()
    }

    override fun stopSpeaking() {
        // Every callback still registered then receives Aborted(SPEAKING_INTERRUPTED).
        tts?.stop()
        speakProgressListener.clearCallbacks(AbortReason.SPEAKING_INTERRUPTED)
    }

    private fun createSingleUtteranceProgressCallback(
        identifier: String,
        callback: SpeechCallback
    ): SpeakProgressListener.SingleUtteranceProgressCallback {
        // onDone and onError are terminal and unregister the utterance, while onStart and
        // onProgress leave it registered. onStart reports Speaking(0).
        return object : SpeakProgressListener.SingleUtteranceProgressCallback {
            override fun onDone() {
                callback.onNewStatus(TextToSpeechStatus.Finished)
                speakProgressListener.unregisterCallback(identifier)
            }

            override fun onError(abortReason: AbortReason) {
                callback.onNewStatus(TextToSpeechStatus.Aborted(abortReason))
                speakProgressListener.unregisterCallback(identifier)
            }

            override fun onProgress(progress: Int) {
                callback.onNewStatus(TextToSpeechStatus.Speaking(progress))
            }

            override fun onStart() {
                callback.onNewStatus(TextToSpeechStatus.Speaking(0))
            }
        }
    }

    override fun startEngine(callback: TextToSpeechInitCallback) {
        Log.d("TTS engine start")
        // A second call while an engine exists creates nothing and only notifies
        // onEngineInitializationAlreadyCalled.
        if (tts != null) {
            Log.d("TTS engine already started")
            callback.onEngineInitializationAlreadyCalled()
            return
        }
        // initFailed is set inside the init listener, so the check below only acts if that
        // listener has already run by the time the factory returns.
        var initFailed = false
        tts = textToSpeechFactory.createTextToSpeechInstance(TextToSpeech.OnInitListener { status ->
            Log.d("TTS engine initialized with status: $status")
            if (status == TextToSpeech.SUCCESS) {
                // If configuration fails, the engine is shut down before the caller hears of the
                // failure, so tts is already null when onEngineInitializationFailed runs.
                if (!configureTtsEngine()) {
                    Log.e("TTS engine configuration failed")
                    shutdownEngine()
                    callback.onEngineInitializationFailed()
                    return@OnInitListener
                }
                callback.onEngineReady()
            } else {
                initFailed = true
                shutdownEngine()
                callback.onEngineInitializationFailed()
            }
        })
        if (initFailed) {
            tts?.shutdown()
            tts = null
        }
    }

    override fun stopEngine() {
        shutdownEngine()
    }

    private fun shutdownEngine() {
        Log.d("Shutting down TextToSpeech engine")
        // Detaching first stops engine events reaching callbacks during teardown. Pending
        // callbacks get ENGINE_SHUTDOWN before stopSpeaking runs, so stopSpeaking's
        // SPEAKING_INTERRUPTED clear finds only callbacks that did not unregister.
        tts?.setOnUtteranceProgressListener(null)
        speakProgressListener.clearCallbacks(AbortReason.ENGINE_SHUTDOWN)
        stopSpeaking()
        tts?.shutdown()
        _language = null
        tts = null
    }

    private fun registerCallbackForUtterance(identifier: String, textLength: Int, callback: SpeechCallback) {
        // The text length stored here is the divisor that onRangeStart uses for percentages.
        val singleUtteranceCallback = createSingleUtteranceProgressCallback(identifier, callback)
        speakProgressListener.registerCallback(identifier, textLength, singleUtteranceCallback)
    }
}
