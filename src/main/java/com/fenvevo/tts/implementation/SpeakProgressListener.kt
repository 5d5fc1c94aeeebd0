/*
 * Bridges Android's utterance progress events to per-utterance callbacks keyed by utterance ID.
 * registerCallback stores a callback and the utterance's character count. onStart, onRangeStart,
 * onDone and onError look up the ID and forward the event to that callback, and onRangeStart turns
 * the spoken range into a percentage. Both maps are ConcurrentHashMaps, so engine events can read
 * them while entries are added or removed elsewhere. Entries stay until unregisterCallback removes
 * them, and clearCallbacks sends onError to every callback still registered.
 */
package com.fenvevo.tts.implementation

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.fenvevo.android.logging.Log
import com.fenvevo.tts.api.model.AbortReason
import java.util.concurrent.ConcurrentHashMap

class SpeakProgressListener() : UtteranceProgressListener() {

    private companion object {
        const val MIN_PROGRESS = 0
        const val MAX_PROGRESS = 100
    }

    /**
     * Both maps share the same keys, because registerCallback and unregisterCallback always update
     * them together.
     */
    private val callbacks: MutableMap<String, SingleUtteranceProgressCallback> = ConcurrentHashMap()
    private val charCounts: MutableMap<String, Int> = ConcurrentHashMap()

    private fun sendCallback(
        utteranceId: String?,
        callbackAction: (SingleUtteranceProgressCallback) -> Unit
    ) {
        // When the ID is null or has no registered callback, such as an event for an utterance
        // already unregistered, this only logs a warning.
        utteranceId?.let { id -> callbacks[id]?.let(callbackAction) ?: Log.w("No callback registered for utterance ID: $id") }
            ?: Log.w("No utterance ID provided for callback action.")
    }

    /**
     * This method removes nothing itself, so a callback whose onError does not unregister stays in
     * the map.
     */
    fun clearCallbacks(abortReason: AbortReason) {
        Log.d("clearCallbacks called, notifying all callbacks")
        // Iterate over a copy, as callbacks unregister themselves when notified
        callbacks.values.toList().forEach { callback -> callback.onError(abortReason) }
    }

    override fun onDone(utteranceId: String?) {
        sendCallback(utteranceId) { callback -> callback.onDone() }
    }

    @Deprecated("Forced to implement this method due to the interface contract.")
    override fun onError(utteranceId: String?) {
        // -1 matches none of the codes mapped in the two-argument onError, so this reports
        // ERROR_UNKNOWN_DURING_SPEAKING.
        onError(utteranceId, -1)
    }

    override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
        // With no stored count (null ID, unregistered ID or zero length), progress stays 0.
        // Otherwise end is scaled by 100 and divided by the length, so end 50 of 200 characters
        // gives 25, clamped to 0..100.
        val textLength = utteranceId?.let { charCounts[it] } ?: 0
        // Progress as a percentage of the registered text length
        val progress = if (textLength > 0) (end * 100 / textLength).coerceIn(MIN_PROGRESS, MAX_PROGRESS) else 0
        sendCallback(utteranceId) { callback -> callback.onProgress(progress) }
    }

    override fun onStart(utteranceId: String?) {
        sendCallback(utteranceId) { callback -> callback.onStart() }
    }

    fun registerCallback(utteranceId: String, charCount: Int, callback: SingleUtteranceProgressCallback) {
        Log.d("registerCallback called with utteranceId: $utteranceId")
        // Registering an ID that already exists replaces both its callback and its count.
        callbacks[utteranceId] = callback
        charCounts[utteranceId] = charCount
    }

    fun unregisterCallback(utteranceId: String) {
        Log.d("unregisterCallback called with utteranceId: $utteranceId")
        callbacks.remove(utteranceId)
        charCounts.remove(utteranceId)
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        Log.w("TTS onError called with utteranceId: $utteranceId, errorCode: $errorCode")
        // Both network codes collapse to ERROR_NETWORK, and any unlisted code becomes
        // ERROR_UNKNOWN_DURING_SPEAKING.
        val errorReason: AbortReason = when (errorCode) {
            TextToSpeech.ERROR_SYNTHESIS -> AbortReason.ERROR_SYNTHESIS
            TextToSpeech.ERROR_SERVICE -> AbortReason.ERROR_SERVICE
            TextToSpeech.ERROR_OUTPUT -> AbortReason.ERROR_OUTPUT
            TextToSpeech.ERROR_NETWORK -> AbortReason.ERROR_NETWORK
            TextToSpeech.ERROR_NETWORK_TIMEOUT -> AbortReason.ERROR_NETWORK
            TextToSpeech.ERROR_INVALID_REQUEST -> AbortReason.ERROR_INVALID_REQUEST
            TextToSpeech.ERROR_NOT_INSTALLED_YET -> AbortReason.ERROR_NOT_INSTALLED_YET
            else -> AbortReason.ERROR_UNKNOWN_DURING_SPEAKING
        }
        sendCallback(utteranceId) { callback -> callback.onError(errorReason) }
    }

    /**
     * Receives the events of one utterance, where progress is a 0 to 100 percentage.
     */
    interface SingleUtteranceProgressCallback {

        fun onDone()

        fun onError(abortReason: AbortReason)

        fun onProgress(progress: Int)

        fun onStart()
    }
}
