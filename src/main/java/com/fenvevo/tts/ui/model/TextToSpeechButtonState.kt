/*
 * Parcelable UI states for the text-to-speech button, plus a mapping from TextToSpeechStatus to
 * those states. Because the states are Parcelable, a view can save them and restore them when it
 * is recreated.
 */
package com.fenvevo.tts.ui.model

import android.os.Parcelable
import com.fenvevo.tts.api.model.AbortReason
import com.fenvevo.tts.api.model.TextToSpeechStatus
import kotlinx.parcelize.Parcelize

@Parcelize
sealed interface TextToSpeechButtonState : Parcelable {
    @Parcelize
    data object EntryPoint : TextToSpeechButtonState

    @Parcelize
    data class Playing(val progress: Int) : TextToSpeechButtonState

    @Parcelize
    data object Disabled : TextToSpeechButtonState

    @Parcelize
    data object Replay : TextToSpeechButtonState

    companion object {
        @JvmStatic
        fun fromTextToSpeechStatus(textToSpeechStatus: TextToSpeechStatus): TextToSpeechButtonState {
            return when (textToSpeechStatus) {
                TextToSpeechStatus.Finished -> Replay
                // Progress 0 makes the button view show an indeterminate indicator while speech is
                // being prepared.
                TextToSpeechStatus.Preparing -> Playing(0)
                is TextToSpeechStatus.Speaking -> Playing(textToSpeechStatus.progress)
                is TextToSpeechStatus.Aborted -> {
                    // Only an interrupted utterance can be replayed; any other abort reason
                    // disables the button.
                    when (textToSpeechStatus.reason) {
                        AbortReason.SPEAKING_INTERRUPTED -> Replay
                        else -> Disabled
                    }
                }
            }
        }
    }
}
