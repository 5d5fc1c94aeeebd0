/*
 * Plays one of two bundled sounds through one MediaPlayer that is built once per wrapper.
 * playAudio stops and resets the player and stores the release flag. It then points the player at
 * the chosen raw resource and prepares it asynchronously. The prepared listener starts playback,
 * and the completion listener reads the stored flag. Failures during setup are logged, not thrown.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.content.Context
import android.media.MediaPlayer
import com.torlatro.sdk.feature.cardreader.ui.R

internal class AudioPlayerWrapper {

    private val player: MediaPlayer = MediaPlayer().apply {
        setOnErrorListener { _, what, extra ->
            log.e("mediaplayer error: $what:$extra")
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener for it.
            true
        }

        setOnPreparedListener {
            it.start()
        }

        setOnCompletionListener {
            if (shouldReleaseOnCompletion) {
                it.release()
            }
        }

        isLooping = false
        setVolume(1.0f, 1.0f)
    }

    private var shouldReleaseOnCompletion = false

    fun playAudio(context: Context, audioResource: Sound, shouldReleaseOnCompletion: Boolean) {
        try {
            if (player.isPlaying) {
                player.stop()
            }
            // reset puts the player back in the idle state, which setDataSource requires before it
            // can be called again.
            player.reset()
            this.shouldReleaseOnCompletion = shouldReleaseOnCompletion
            audioResource
                .let {
                    when (it) {
                        Sound.TRANSACTION_COMPLETE -> context.resources.openRawResourceFd(R.raw.payment_done)
                        Sound.TRANSACTION_CANCELLED -> context.resources.openRawResourceFd(R.raw.payment_cancelled)
                    }
                }
                .also {
                    player.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                    // Playback does not start here; the prepared listener starts it once
                    // preparation finishes.
                    player.prepareAsync()
                }
                .close()
        } catch (e: Exception) {
            log.e("Error when preparing and playing sound", e)
        }
    }
}
