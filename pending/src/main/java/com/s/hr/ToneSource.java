/*
 * Contract for building a Tone from duration, frequency and amplitude.
 */
package com.s.hr;

import org.jetbrains.annotations.NotNull;

public interface ToneSource {
   @NotNull
   Tone createTone(long duration, double frequency, float amplitude);
}
