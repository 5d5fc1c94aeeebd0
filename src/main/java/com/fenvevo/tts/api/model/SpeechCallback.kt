/*
 * Receives each TextToSpeechStatus change for a speak request.
 */
package com.fenvevo.tts.api.model

interface SpeechCallback {

    fun onNewStatus(status: TextToSpeechStatus)
}
