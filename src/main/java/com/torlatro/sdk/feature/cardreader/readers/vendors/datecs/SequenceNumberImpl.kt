/*
 * Hands out sequence numbers in a bounded range over a pluggable SequenceCounter, resetting to
 * minValue whenever the counter reaches maxValue.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

internal class SequenceNumberImpl(
    private val minValue: Int = MIN_VALUE,
    private val maxValue: Int = MAX_VALUE,
    private val sequence: SequenceCounter = SequenceCounterImpl(minValue)
) {

    // Wraps the counter back to minValue once it reaches maxValue.
    fun nextValue(): Short {
        var value = sequence.incrementAndGet()
        // Only values below maxValue, or minValue itself, are returned. With the defaults, a
        // counter reaching 128 is reset and 1 is returned, so results run 1..127.
        while (value >= maxValue) {
            // Fails if another caller moved the counter since this read. The loop then takes a
            // fresh value rather than overwriting that change.
            if (sequence.compareAndSet(value, minValue)) {
                return minValue.toShort()
            }
            value = sequence.incrementAndGet()
        }
        return value.toShort()
    }

    companion object {
        private const val MIN_VALUE = 1
        private const val MAX_VALUE = 128
    }
}
