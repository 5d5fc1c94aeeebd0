/*
 * Counter contract that SequenceNumberImpl depends on, so tests can supply their own.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

interface SequenceCounter {
    fun incrementAndGet(): Int

    fun compareAndSet(expect: Int, update: Int): Boolean
}
