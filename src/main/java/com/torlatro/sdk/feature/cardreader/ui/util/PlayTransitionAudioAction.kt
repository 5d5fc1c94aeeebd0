package com.torlatro.sdk.feature.cardreader.ui.util

import android.media.MediaPlayer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.transition.Transition

class PlayTransitionAudioAction : DefaultLifecycleObserver {

    private lateinit var player: MediaPlayer
    private lateinit var transition: Transition
    private lateinit var lifecycle: Lifecycle
    private var playerIsReleased = false

    /**
     * Skips while sound is still playing. The flag prevents releasing the player twice. Skips
     * until all three lateinit fields are set.
     */
    private fun cleanup() {
        if (!::player.isInitialized || !::transition.isInitialized || !::lifecycle.isInitialized) return
        if (playerIsReleased || player.isPlaying) return
        playerIsReleased = true
        player.release()
        // No listener is passed, so the transition's listeners stay unchanged.
        @Suppress("NULL_FOR_NONNULL_TYPE")
        this.transition.removeListener(null)
        lifecycle.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cleanup()
    }
}
