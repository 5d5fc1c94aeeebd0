/*
 * Speech request states: preparing, speaking with progress, aborted with an AbortReason, or
 * finished.
 */
package com.fenvevo.tts.api.model

sealed class TextToSpeechStatus {
    data object Preparing : TextToSpeechStatus()
    data class Speaking(val progress: Int) : TextToSpeechStatus()
    data class Aborted(val reason: AbortReason) : TextToSpeechStatus()
    data object Finished : TextToSpeechStatus()
}
