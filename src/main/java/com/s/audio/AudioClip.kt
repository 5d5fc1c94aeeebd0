/*
 * Holds audio bytes together with their AudioFormat and duration. Clips of the same format can be
 * joined, and a clip can be loaded into a static-mode AudioTrack for low-latency playback.
 */
package com.s.audio

import android.media.AudioFormat
import android.media.AudioTrack
import kotlin.time.Duration

class AudioClip(
    val format: AudioFormat,
    private val duration: Duration,
    val bytes: ByteArray,
) {
    fun concat(other: AudioClip): AudioClip {
        // Bytes are appended directly, which only lines up when both clips share a format, so a
        // mismatch throws IllegalArgumentException.
        require(format == other.format) {
            "AudioFormat must match: $format != ${other.format}"
        }
        return AudioClip(
            format = format,
            duration = duration + other.duration,
            bytes = bytes + other.bytes,
        )
    }

    fun createAudioTrack(): AudioTrack {
        // In static mode the buffer must hold the whole clip, so it is sized to the byte count and
        // filled once before the track is returned.
        return AudioTrack.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(bytes.size)
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
            .build().apply {
                write(bytes, 0, bytes.size)
            }
    }
}
