package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import java.util.concurrent.atomic.AtomicInteger

/**
 * The counter behind the readers' command sequence numbers, starting at the given value. Both
 * operations are AtomicInteger's, so compareAndSet fails whenever another call changed the value.
 */
internal class SequenceCounterImpl(initialValue: Int) : SequenceCounter {
    private val value = AtomicInteger(initialValue)

    override fun incrementAndGet(): Int = value.incrementAndGet()

    override fun compareAndSet(expect: Int, update: Int): Boolean = value.compareAndSet(expect, update)
}
