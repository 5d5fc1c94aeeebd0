/*
 * Compound view with a start button, a text-to-speech button and a progress indicator, all driven
 * by one TextToSpeechButtonState. setState stores the state and then refreshes visibility, the
 * button's look and enabled flag, and the progress from it. The tts button's click handler reads
 * the same stored state to route a click to the stop or the replay listener. The state is saved
 * and restored in a Bundle next to the superclass state.
 */
package com.fenvevo.tts.ui.views

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.fenvevo.tts.R
import com.fenvevo.tts.databinding.TextToSpeechButtonViewBinding
import com.fenvevo.tts.ui.model.TextToSpeechButtonState

/**
 * A View that represents a text to speak and its status (playing, etc).
 *
 * @see TextToSpeechButtonState for the available states.
 */
public class TextToSpeechButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this FrameLayout on first access, which happens in the init block.
     */
    private val binding by lazy {
        TextToSpeechButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var state: TextToSpeechButtonState = TextToSpeechButtonState.EntryPoint
    public var stopClickListener: View.OnClickListener? = null
    public var replayClickListener: View.OnClickListener? = null

    init {
        binding.btnTts.setOnClickListener {
            when (state) {
                is TextToSpeechButtonState.Playing -> stopClickListener?.onClick(it)
                // Clicks are ignored in EntryPoint and Disabled, and in EntryPoint btnTts is
                // hidden anyway.
                TextToSpeechButtonState.EntryPoint -> Unit
                TextToSpeechButtonState.Disabled -> Unit
                TextToSpeechButtonState.Replay -> replayClickListener?.onClick(it)
            }
        }

        // Applies the initial EntryPoint state so the start button shows before any caller sets a
        // state.
        setState(state)
    }

    private fun updateEnabled() = with(binding) {
        when (state) {
            // Nothing changes here because updateVisibility hides btnTts in this state.
            TextToSpeechButtonState.EntryPoint -> Unit
            is TextToSpeechButtonState.Playing -> {
                btnTts.isEnabled = true
                btnTts.setImageResource(R.drawable.ic_stop)
                btnTts.setBackgroundResource(R.drawable.btn_tts_playing_background)
            }

            TextToSpeechButtonState.Disabled -> {
                btnTts.isEnabled = false
                btnTts.setImageResource(R.drawable.ic_speaker)
                btnTts.setBackgroundResource(R.drawable.btn_tts_replay_background)
            }

            TextToSpeechButtonState.Replay -> {
                btnTts.isEnabled = true
                btnTts.setImageResource(R.drawable.ic_speaker)
                btnTts.setBackgroundResource(R.drawable.btn_tts_replay_background)
            }
        }
    }

    private fun updateProgress() = with(binding) {
        if (state is TextToSpeechButtonState.Playing) {
            val playingProgress = (state as TextToSpeechButtonState.Playing).progress
            // For example, Playing(0) shows an indeterminate spinner, while Playing(40) shows a
            // determinate bar at 40 out of 100.
            val isIndeterminate = playingProgress == 0

            progress.isIndeterminate = isIndeterminate

            if (!isIndeterminate) {
                progress.max = 100
                progress.progress = playingProgress
            }
        } else {
            // Replay also shows the indicator, so it is reset here to an empty determinate bar.
            progress.isIndeterminate = false
            progress.progress = 0
        }
    }

    private fun updateVisibility() = with(binding) {
        when (state) {
            TextToSpeechButtonState.EntryPoint -> {
                btnStart.isVisible = true
                btnTts.isVisible = false
                progress.isVisible = false
            }
            TextToSpeechButtonState.Disabled -> {
                btnStart.isVisible = false
                btnTts.isVisible = true
                progress.isVisible = false
            }
            is TextToSpeechButtonState.Playing,
            TextToSpeechButtonState.Replay -> {
                btnStart.isVisible = false
                btnTts.isVisible = true
                progress.isVisible = true
            }
        }
    }

    /**
     * btnStart is only visible in the EntryPoint state, so this listener only fires before
     * playback starts.
     */
    public fun setOnStartClickListener(listener: View.OnClickListener) {
        binding.btnStart.setOnClickListener(listener)
    }

    public fun setState(state: TextToSpeechButtonState) {
        this.state = state

        updateVisibility()
        updateEnabled()
        updateProgress()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle made by onSaveInstanceState is unpacked, and any other Parcelable is
        // passed straight to the superclass.
        when (state) {
            is Bundle -> {
                super.onRestoreInstanceState(state.getParcelable(SUPER_STATE_KEY))
                // If the Bundle holds no stored state, the view falls back to EntryPoint.
                val buttonState = state.getParcelable<TextToSpeechButtonState>(STATE_KEY)
                    ?: TextToSpeechButtonState.EntryPoint
                this.state = buttonState
                setState(buttonState)
            }

            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * The superclass state is nested under SUPER_STATE_KEY so that onRestoreInstanceState can pass
     * it back unchanged.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
            putParcelable(STATE_KEY, state)
        }
    }

    private companion object {
        const val STATE_KEY: String = "buttonState"

        const val SUPER_STATE_KEY: String = "superState"
    }
}
