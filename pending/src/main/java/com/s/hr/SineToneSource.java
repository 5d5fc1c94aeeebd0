/*
 * Generates a mono 16-bit PCM sine tone in memory at the device's reported output sample rate. The
 * constructor fixes the rate once, and each createTone call fills a new byte buffer and wraps it
 * with a matching AudioFormat in a Tone.
 */
package com.s.hr;

import android.media.AudioFormat;
import android.media.AudioManager;

import kotlin.time.Duration;

import org.jetbrains.annotations.NotNull;

public final class SineToneSource implements ToneSource {
    /**
     * Samples per second, taken from the AudioManager, or 44100 when no rate is reported.
     */
    private final int sampleRate;

    public SineToneSource(@NotNull AudioManager audioManager) {
        String property = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");

        Integer sampleRate;
        if (property != null) {
            // A non-numeric property makes parseInt throw NumberFormatException.
            sampleRate = Integer.parseInt(property);
        } else {
            sampleRate = null;
        }

        // a reported rate of 0 falls back to the default
        if (sampleRate != null && sampleRate == 0) {
            sampleRate = null;
        }

        this.sampleRate = sampleRate != null ? (int) sampleRate : 44100;
    }

    @Override
    @NotNull
    public Tone createTone(long duration, double frequency, float amplitude) {
        if (!(0.0F <= amplitude && amplitude <= 1.0F)) {
            throw new IllegalArgumentException("Volume must be between 0 and 1");
        } else {
            // Sample count = whole milliseconds × rate / 1000; 200 ms at 48000 Hz gives 9600
            // samples, so 19200 bytes.
            int bufferSize = (int) (Duration.getInWholeMilliseconds_impl(duration) * this.sampleRate / 1000.0F);
            byte[] buffer = new byte[bufferSize * 2];
            int index = 0;

            for (int i = 0; i < bufferSize; ++i) {
                // Phase advances by 2π·frequency/rate per sample, and the result is scaled to at
                // most ±32767 times amplitude.
                short sample = (short) (int) (Math.sin(i * 6.283185307179586 * (frequency / this.sampleRate)) * 32767 * amplitude);
                // 16-bit little-endian PCM sample
                buffer[index] = (byte) (sample & 0xff);
                buffer[index + 1] = (byte) ((0xff00 & sample) >>> 8);
                index += 2;
            }

            AudioFormat streamFormat = new AudioFormat.Builder()
                    .setSampleRate(this.sampleRate)
                    .setEncoding(2)
                    .setChannelMask(4)
                    .build();
            return new Tone(streamFormat, duration, buffer, null);
        }
    }

}
